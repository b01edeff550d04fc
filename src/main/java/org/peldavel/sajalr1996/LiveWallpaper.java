/*
 * Android builds this service's engine and calls onCreateApplication, which runs the superclass
 * setup and then hands libGDX the LiveWallpaperStarter listener, with a config that lets touches
 * through.
 */
package org.peldavel.sajalr1996;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class LiveWallpaper extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Without it Android delivers no touch to the wallpaper, and the touch tone never plays.
		config.getTouchEventsForLiveWallpaper = true;
		initialize(new LiveWallpaperStarter(), config);
	}

}
