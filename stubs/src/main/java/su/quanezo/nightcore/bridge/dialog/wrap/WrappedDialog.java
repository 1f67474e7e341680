// Stand-in for the framework's built dialog as the host shows it: its lines, and the handlers its buttons run.
package su.quanezo.nightcore.bridge.dialog.wrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import io.papermc.paper.dialog.Dialog;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.ui.dialog.Dialogs;
import su.quanezo.nightcore.ui.dialog.build.DialogBases;
import su.quanezo.nightcore.ui.dialog.build.DialogButtons;
import su.quanezo.nightcore.ui.dialog.build.DialogInputs;
import su.quanezo.nightcore.ui.dialog.build.DialogTypes;
import su.quanezo.nightcore.util.text.night.NightMessage;

public class WrappedDialog implements Dialog {

    private final DialogBases.Base base;
    private final DialogTypes.Type type;
    private final Map<String, Dialogs.ResponseHandler> handlers;
    private Runnable callback = () -> {};

    public WrappedDialog(@NotNull DialogBases.Base base, @NotNull DialogTypes.Type type, @NotNull Map<String, Dialogs.ResponseHandler> handlers) {
        this.base = base;
        this.type = type;
        this.handlers = handlers;
    }

    public void setCallback(@NotNull Runnable callback) {
        this.callback = callback;
    }

    @Override
    @NotNull
    public List<String> lines() {
        List<String> lines = new ArrayList<>(List.of(NightMessage.stripTags(this.base.title())));
        this.base.body().forEach(body -> body.lines().forEach(line -> lines.add(NightMessage.stripTags(line))));
        this.base.inputs().forEach(input -> lines.add("input " + input.key() + ": " + NightMessage.stripTags(input.label()).trim()
            + " (max " + input.maxLength() + ")" + (input.initial() == null ? "" : " = " + input.initial())));
        lines.add("buttons: " + this.type.actions().stream().map(DialogButtons.Button::id).collect(Collectors.joining(", "))
            + (this.type.exit() == null ? "" : " | exit: " + this.type.exit().id()));
        return lines;
    }

    /**
     * A button with a handler runs it, and the dialog stays until the handler calls back; any other button
     * closes the dialog. The response holds the inputs' values and is null for a dialog without inputs.
     */
    @Override
    public void press(@NotNull Player player, @NotNull String button, @NotNull Map<String, String> values) {
        boolean known = this.type.actions().stream().anyMatch(action -> action.id().equals(button))
            || (this.type.exit() != null && this.type.exit().id().equals(button));
        if (!known) throw new IllegalArgumentException("The dialog has no button '" + button + "'");

        Dialogs.ResponseHandler handler = this.handlers.get(button);
        if (handler == null) {
            player.closeDialog();
            return;
        }

        Dialogs.Response response = null;
        if (!this.base.inputs().isEmpty()) {
            Map<String, String> texts = new HashMap<>();
            for (DialogInputs.Input input : this.base.inputs()) {
                String value = values.getOrDefault(input.key(), input.initial());
                if (value != null) texts.put(input.key(), value);
            }
            response = new Dialogs.Response(texts);
        }
        handler.handle(new Dialogs.Viewer(player, this.callback), button, response);
    }
}
