/*
 * Type name strings for level requirements, "currency" being the one the factory registers.
 */
package su.quanezo.excellentgangs.requirement;

public class LevelRequirementTypes {

    public static final String CURRENCY = "currency";
    public static final String MEMBERS  = "members";

}
