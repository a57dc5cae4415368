/*
 * Upgrades the notification Realm schema. When a file at version 4 is opened with a version 5
 * configuration, it adds a required integer "click" field to JPushExtrasBean and sets it to 0 on
 * every existing row. The equals and hashCode overrides make all instances interchangeable.
 */
package net.branebex.aarsa.migration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class NotificationMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Only this exact step is handled; any other version pair leaves the schema unchanged.
        if(oldVersion == 4 && newVersion == 5) {
            RealmObjectSchema jpushextrasBeanSchema = schema.get("JPushExtrasBean");
            // Null when the file has no JPushExtrasBean class, in which case nothing is added.
            if(jpushextrasBeanSchema != null){
                jpushextrasBeanSchema
                    .addField("click", Integer.class, FieldAttribute.REQUIRED)
                    .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // A REQUIRED field cannot hold null, so existing rows get 0, which
                                // the touch handlers' click 10 query does not match.
                                obj.setInt("click", 0);
                            }
                        });
            }
            oldVersion++;
        }
    }

    @Override
    public int hashCode() {
        return 37;
    }

    @Override
    public boolean equals(Object o) {
        // Any NotificationMigration equals any other, and the constant hashCode agrees with that.
        // Configurations built separately in each base activity therefore compare equal when Realm
        // checks them against an already open file.
        return o instanceof NotificationMigration;
    }
}
