/*
 * Config key for a requirement's type, shared by write and parse.
 */
package su.quanezo.excellentgangs.requirement;

public class LevelRequirementConsts {

    public static final String PATH_TYPE = "Type";

    private LevelRequirementConsts() {

    }
}
