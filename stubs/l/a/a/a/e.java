package l.a.a.a;

import cz.msebera.android.httpclient.message.BasicHeader;

/** Stands in for cz.msebera.android.httpclient.Header under its built name. */
public class e extends BasicHeader {

    public e(String name, String value) {
        super(name, value);
    }
}
