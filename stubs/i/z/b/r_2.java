package i.z.b;

import androidx.recyclerview.widget.LinearSnapHelper;

/** Stands in for androidx.recyclerview.widget.LinearSnapHelper under its built name. */
public class r_2 extends LinearSnapHelper {
}
