package k.t.a.a;

import com.loopj.android.http.ResponseHandlerInterface;

/** Stands in for com.loopj.android.http.ResponseHandlerInterface under its built name. */
public interface y extends ResponseHandlerInterface {
}
