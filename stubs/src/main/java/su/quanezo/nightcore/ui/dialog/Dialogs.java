// Stand-in for the framework's dialog builder and the viewer and response its handlers get.
package su.quanezo.nightcore.ui.dialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.bridge.dialog.wrap.WrappedDialog;
import su.quanezo.nightcore.ui.dialog.build.DialogBases;
import su.quanezo.nightcore.ui.dialog.build.DialogTypes;

public class Dialogs {

    @NotNull
    public static WrappedDialog create(@NotNull Consumer<Builder> consumer) {
        Builder builder = new Builder();
        consumer.accept(builder);
        return new WrappedDialog(builder.base, builder.type, builder.handlers);
    }

    /**
     * Shows the dialog; the callback runs when a button handler calls Viewer.callback().
     */
    public static void show(@NotNull Player player, @NotNull WrappedDialog dialog, @NotNull Runnable callback) {
        dialog.setCallback(callback);
        player.showDialog(dialog);
    }

    public static class Builder {

        private final Map<String, ResponseHandler> handlers = new HashMap<>();
        private DialogBases.Base base;
        private DialogTypes.Type type;

        public void base(@NotNull DialogBases.Base base) {
            this.base = base;
        }

        public void type(@NotNull DialogTypes.Type type) {
            this.type = type;
        }

        public void handleResponse(@NotNull String actionId, @NotNull ResponseHandler handler) {
            this.handlers.put(actionId, handler);
        }
    }

    public interface ResponseHandler {
        void handle(@NotNull Viewer viewer, @NotNull String identifier, @Nullable Response response);
    }

    public record Viewer(Player player, Runnable onCallback) {

        /**
         * Closes the dialog and runs the callback it was shown with.
         */
        public void callback() {
            this.player.closeDialog();
            this.onCallback.run();
        }
    }

    public record Response(Map<String, String> texts) {

        @NotNull
        public Optional<String> getText(@NotNull String key) {
            return Optional.ofNullable(this.texts.get(key));
        }
    }
}
