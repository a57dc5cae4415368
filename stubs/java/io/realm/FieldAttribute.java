// Replacement for Realm's FieldAttribute (io.realm), written for this project: attributes of a
// field added by a migration.
package io.realm;

public enum FieldAttribute {
    /** The field may not be null; rows get 0, false or "" when it is added. */
    REQUIRED
}
