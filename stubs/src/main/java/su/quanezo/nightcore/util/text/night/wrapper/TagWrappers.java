// Stand-in for the framework's tag helpers that wrap text in the tags NightMessage reads.
package su.quanezo.nightcore.util.text.night.wrapper;

import org.jetbrains.annotations.NotNull;

public class TagWrappers {

    public static final Wrapper BLACK       = color("black");
    public static final Wrapper DARK_GRAY   = color("dark_gray");
    public static final Wrapper GRAY        = color("gray");
    public static final Wrapper WHITE       = color("white");
    public static final Wrapper RED         = color("red");
    public static final Wrapper GREEN       = color("green");
    public static final Wrapper YELLOW      = color("yellow");
    public static final Wrapper GOLD        = color("gold");
    public static final Wrapper ORANGE      = color("#fca63f");
    public static final Wrapper SOFT_AQUA   = color("#8cf2f5");
    public static final Wrapper SOFT_BLUE   = color("#8cb7f5");
    public static final Wrapper SOFT_GREEN  = color("#8cf59a");
    public static final Wrapper SOFT_ORANGE = color("#f5c18c");
    public static final Wrapper SOFT_PINK   = color("#f58ce0");
    public static final Wrapper SOFT_PURPLE = color("#c28cf5");
    public static final Wrapper SOFT_RED    = color("#f58c8c");
    public static final Wrapper SOFT_YELLOW = color("#f5ed8c");
    public static final Wrapper BOLD        = color("b");
    public static final Wrapper UNDERLINED  = color("u");

    public static final ParamWrapper RUN_COMMAND = command -> new Wrapper("<click:run_command:\"" + command + "\">", "</click>");

    public static final ContentTag HEAD_HAT        = name -> "<head:" + name + ">";
    public static final ContentTag SPRITE_NO_ATLAS = sprite -> "<sprite:" + sprite + ">";

    private static Wrapper color(@NotNull String tag) {
        return new Wrapper("<" + tag + ">", "</" + tag + ">");
    }

    public record Wrapper(String open, String close) {

        @NotNull
        public String wrap(@NotNull String text) {
            return this.open + text + this.close;
        }

        @NotNull
        public Wrapper and(@NotNull Wrapper other) {
            return new Wrapper(this.open + other.open, other.close + this.close);
        }
    }

    public interface ParamWrapper {
        @NotNull Wrapper with(@NotNull String parameter);
    }

    public interface ContentTag {
        @NotNull String apply(@NotNull String content);
    }
}
