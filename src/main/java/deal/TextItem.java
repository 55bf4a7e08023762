package deal;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass(name = "RealmString", embedded = true)
public class TextItem extends RealmObject {
    private String text;

    /**
     * Realm's no-argument constructor leaves text null until set.
     */
    public TextItem() {
    }

    public TextItem(String text) {
        this.text = text;
    }

    public String copyText() {
        return text;
    }
}
