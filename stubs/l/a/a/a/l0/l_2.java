package l.a.a.a.l0;

import java.io.UnsupportedEncodingException;

import cz.msebera.android.httpclient.entity.StringEntity;

/** Stands in for cz.msebera.android.httpclient.entity.StringEntity under its built name. */
public class l_2 extends StringEntity {

    public l_2(String string) throws UnsupportedEncodingException {
        super(string);
    }
}
