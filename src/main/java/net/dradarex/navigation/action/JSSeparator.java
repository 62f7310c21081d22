/*
 * JSON menu divider with no data beyond its "separator" type.
 */
package net.dradarex.navigation.action;

public class JSSeparator implements JSMenuPart {
    @Override
    public String getType() {
        return "separator";
    }
}
