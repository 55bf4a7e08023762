/*
 * Embedded Realm wrapper that lets single strings be stored as elements of a RealmList; the text
 * is stored under the column name string.
 */
package deal;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.RealmField;

@RealmClass(name = "RealmString", embedded = true)
public class TextItem extends RealmObject {
    @RealmField("string")
    private String text;

    public TextItem() {
    }

    public TextItem(String text) {
        this.text = text;
    }

    public String copyText() {
        return text;
    }
}
