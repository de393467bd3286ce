package c.x.a;

import android.database.DataSetObservable;
import android.view.ViewGroup;

/**
 * a_5 holds the data-set observers of each instance.
 */
public abstract class a {
    public final DataSetObservable a_5 = new DataSetObservable();

    public abstract void a(ViewGroup viewGroup, int i, Object obj);

    public abstract void b(ViewGroup viewGroup);

    public abstract int c();

    public abstract void d(ViewGroup viewGroup);
}
