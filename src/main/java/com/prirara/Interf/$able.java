/*
 * Declares four $ overloads: by id, by filter string, by view, or by parent view and id.
 */
package com.prirara.Interf;

import android.view.View;

import com.prirara.tools.$.$;

public interface $able {
	$ $(int id);
	$ $(String filter);
	$ $(View wrap);
	$ $(View parent, int id);
}
