/*
 * Starts the wallpaper by opening its animated screen on create.
 */
package org.peldavel.sajalr1996;

import com.badlogic.gdx.Game;

public class LiveWallpaperStarter extends Game {

	@Override
	public void create() {
		setScreen(new LiveWallpaperScreen(this));
	}

}
