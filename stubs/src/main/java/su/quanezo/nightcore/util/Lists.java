// Stand-in for the framework's collection helpers.
package su.quanezo.nightcore.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class Lists {

    @SafeVarargs
    @NotNull
    public static <T> List<T> newList(T... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    /**
     * Maps every element into a new mutable set.
     */
    @NotNull
    public static <T, R> Set<R> modify(@NotNull Set<T> source, @NotNull Function<T, R> function) {
        return source.stream().map(function).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public static int indexOf(int[] array, int value) {
        for (int index = 0; index < array.length; index++) {
            if (array[index] == value) return index;
        }
        return -1;
    }
}
