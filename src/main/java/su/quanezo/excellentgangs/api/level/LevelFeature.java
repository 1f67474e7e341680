/*
 * Five constants naming gang capabilities: name base and gradient colors, name decorations,
 * renaming and the vault.
 */
package su.quanezo.excellentgangs.api.level;

public enum LevelFeature {

    NAME_BASE_COLOR,
    NAME_GRADIENT_COLOR,
    NAME_DECORATIONS,
    RENAMING,
    VAULT
}
