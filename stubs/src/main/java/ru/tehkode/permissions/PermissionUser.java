// Stand-in of the permissions plugin (not the real one): only what WitherCommands calls.
package ru.tehkode.permissions;

public class PermissionUser {
    private final String name;
    private final String prefix;

    public PermissionUser(String name, String prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    public String getName() { return name; }
    public String getPrefix() { return prefix; }
}
