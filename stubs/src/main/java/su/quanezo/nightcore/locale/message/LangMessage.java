// Stand-in for the framework's message ready to send: text with tags, prefix and sound.
package su.quanezo.nightcore.locale.message;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.util.bridge.Software;
import su.quanezo.nightcore.util.placeholder.Replacer;
import su.quanezo.nightcore.util.text.night.NightMessage;

public class LangMessage {

    private final List<String> lines;
    private final String       prefix;
    private final Sound        sound;

    public LangMessage(@NotNull List<String> lines, @Nullable String prefix, @Nullable Sound sound) {
        this.lines = lines;
        this.prefix = prefix;
        this.sound = sound;
    }

    public void send(@NotNull CommandSender sender) {
        this.send(List.of(sender), null);
    }

    public void send(@NotNull CommandSender sender, @Nullable Consumer<Replacer> consumer) {
        this.send(List.of(sender), consumer);
    }

    public void send(@NotNull Collection<? extends CommandSender> senders, @Nullable Consumer<Replacer> consumer) {
        Replacer replacer = Replacer.create();
        if (consumer != null) consumer.accept(replacer);

        // The prefix goes before every line.
        String text = this.lines.stream().map(replacer::apply)
            .map(line -> this.prefix == null || this.prefix.isEmpty() ? line : this.prefix + " " + line)
            .collect(Collectors.joining("\n"));

        senders.forEach(sender -> {
            sender.sendMessage(Software.get().getTextComponentAdapter().adaptComponent(NightMessage.parse(text)));
            if (this.sound != null && sender instanceof Player player) {
                player.playSound(player.getLocation(), this.sound, 1F, 1F);
            }
        });
    }
}
