// Stand-in for the framework's message settings: prefix use and sound.
package su.quanezo.nightcore.locale.message;

import org.bukkit.Sound;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record MessageData(boolean usePrefix, @Nullable Sound sound) {

    @NotNull
    public static Builder chat() {
        return new Builder();
    }

    public static class Builder {

        private boolean usePrefix = true;
        private Sound   sound;

        @NotNull
        public Builder usePrefix(boolean usePrefix) {
            this.usePrefix = usePrefix;
            return this;
        }

        @NotNull
        public Builder sound(@Nullable Sound sound) {
            this.sound = sound;
            return this;
        }

        @NotNull
        public MessageData build() {
            return new MessageData(this.usePrefix, this.sound);
        }
    }
}
