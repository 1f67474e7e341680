// Stand-in for the framework's marker of classes whose static locale entries go into the lang file.
package su.quanezo.nightcore.locale;

public interface LangContainer {
}
