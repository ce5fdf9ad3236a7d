// Stand-in for the AIR runtime's Java API (com.adobe.fre), which can't be had here: only the
// members this extension calls. The AIR runtime brings the real class; this one stays out of the jar.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext( String contextType );

	void dispose();
}
