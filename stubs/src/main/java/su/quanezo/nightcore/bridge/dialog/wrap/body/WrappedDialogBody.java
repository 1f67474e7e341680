// Stand-in for the framework's dialog body element: the lines it shows.
package su.quanezo.nightcore.bridge.dialog.wrap.body;

import java.util.List;

public record WrappedDialogBody(List<String> lines) {}
