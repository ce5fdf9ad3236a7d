// Stand-in for the AIR runtime's Java API (com.adobe.fre), which can't be had here: only the
// members this extension calls, and two hooks through which a host plays the runtime's part
// (setActivity, setStatusEventListener). The AIR runtime brings the real class; this one stays
// out of the jar.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext
{
	private Activity _activity;
	private BiConsumer<String, String> _statusEventListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return _activity;
	}

	/** Hands on the event to the host at once, where the runtime would queue it for ActionScript. */
	public void dispatchStatusEventAsync( String code, String level )
	{
		if (_statusEventListener != null)
		{
			_statusEventListener.accept(code, level);
		}
	}

	/** Host hook: the Activity that the AIR app runs in. */
	public void setActivity( Activity activity )
	{
		_activity = activity;
	}

	/** Host hook: receives each status event as it is dispatched. */
	public void setStatusEventListener( BiConsumer<String, String> listener )
	{
		_statusEventListener = listener;
	}
}
