/*
 * Runs an animated space scene as a libGDX screen. show loads the sprites, sound and batch and
 * randomises the sine-wave settings, so it must run before render. Each render call advances
 * per-frame counters, moves six meteors on sine or cosine paths, scrolls a ship leftward, moves a
 * UFO diagonally and draws everything in one batch. A touch plays a sound, and hide releases every
 * resource through dispose.
 */
package org.peldavel.sajalr1996;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

public class LiveWallpaperScreen implements Screen {

    private SpriteBatch batcher;
    private Sprite bgSprite;
    private OrthographicCamera camera;
    private Sound touchTone;

    private float width;
    private float height;

    // Sine wave properties
    private float amplitude; // Amplitude of the wave
    private float oscillation; // Amount of oscillation in the wave

    private float initialY_one;
    private float initialY_two;

    private float yPos_one;
    private float yPos_two;

    private int offsetX; // Offset from the starting x-position
    private float speed; // Speed of the motion
    private float time; // Accumulated time
    
    private float shipx = 0;
    private float shipy = 0;
    
    private Sprite shipCircle;
    /**
     * Created when the screen is constructed, not in show, so Gdx.files must already be usable
     * then; the UFO sprite takes its texture from these.
     */
    private Texture[] ufo = {
		new Texture(Gdx.files.internal("ufogreen.png")),
		new Texture(Gdx.files.internal("ufored.png")),
		new Texture(Gdx.files.internal("ufoyellow.png")),
		new Texture(Gdx.files.internal("ufoblue.png"))
    };
    
    private Sprite shipHero;
    private Texture[] ship = {
    		new Texture(Gdx.files.internal("ship_two.png")),
    		new Texture(Gdx.files.internal("ship_one.png"))
        };
    private Sprite meteor_one;
    private Sprite meteor_two;
    private Sprite meteor_four;
    private Sprite meteor_three;
    private Sprite meteor_six;
    private Sprite meteor_five;
    
    private Sprite star;
    
    private float xPos_one = 0;
    private float xPos_two = 0;
    
    private float angle = 0;
    
    private float shipheroX = 0;

	private Game game;
    public LiveWallpaperScreen(Game game){
    	this.game = game;
    }

	@Override
	public void show() {

		// width and height of the screen
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();

        // Default instantiations
        offsetX = -100;
        // Each base value is scaled by a fresh random factor from 0.5 to 2.0 on every show, so an
        // amplitude of 50 ends up between 25 and 100.
        speed = 90 * MathUtils.random(0.5f,2.0f);
        amplitude = 50 * MathUtils.random(0.5f,2.0f);
        oscillation = 0.01f * MathUtils.random(0.5f,2.0f);
        initialY_one = height / 3 * MathUtils.random(0.5f,2.0f);
        initialY_two = height * 2/3 * MathUtils.random(0.5f,2.0f);
        time = 0;
		touchTone = Gdx.audio.newSound(Gdx.files.internal("sfx.ogg"));

		// camera sized to the screen
		camera = new OrthographicCamera(width, height);
		camera.setToOrtho(false);

		// Load bgSprite
		bgSprite = new Sprite(new Texture(Gdx.files.internal("spacebg_six.jpg")));
		bgSprite.setSize(width, height);
		bgSprite.setPosition(0, 0);
		// Math.random() is below 1, so with four textures the index is 0 to 3 and never 4.
		shipCircle = new Sprite(ufo[(int) (Math.random() * ufo.length)]);
		shipHero = new Sprite(
                ship[(int) (Math.random() * ship.length)]);
		meteor_one = new Sprite(new Texture(Gdx.files.internal("meteor_one.png")));
		meteor_two = new Sprite(new Texture(Gdx.files.internal("meteor_three.png")));
		meteor_four = new Sprite(new Texture(Gdx.files.internal("meteor.png")));
		meteor_three = new Sprite(new Texture(Gdx.files.internal("meteor_two.png")));
		meteor_six = new Sprite(new Texture(Gdx.files.internal("meteor_four.png")));
		meteor_five = new Sprite(new Texture(Gdx.files.internal("meteor_five.png")));
		
		batcher = new SpriteBatch();
		
		star = new Sprite(new Texture(Gdx.files.internal("star_gold.png")));
		star.setPosition(0.25f * width, 0.75f * height);
		
		shipCircle.setPosition(shipx, shipy);
		
	}

	@Override
	public void render(float delta) {

        // The full-screen background sprite is drawn over this clear colour.
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batcher.setProjectionMatrix(camera.combined);

        if(Gdx.input.justTouched()) {
			touchTone.play();
		}
        
        // These counters grow by a fixed amount per frame rather than per second, so on-screen
        // speed follows the frame rate.
        shipx += 1;
        shipheroX +=1;
        shipy += 2;
        
        // Update the time variable
        time += delta;
        
        // Both waves use xPos_one; with oscillation 0.01 and xPos_one at 157, the argument is
        // about 1.57, so yPos_one is near amplitude plus initialY_one and yPos_two is near
        // initialY_two.
        yPos_one = amplitude * MathUtils.sin(oscillation * xPos_one) + initialY_one;
        yPos_two = amplitude * MathUtils.cos(oscillation * xPos_one) + initialY_two;
        
        // Wraps only after passing the right edge, then the increment restarts the count at 1.
        if(xPos_one > width) {
            xPos_one = 0;
        }
        xPos_one += 1;
        
        if(xPos_two > width) {
            xPos_two = 0;
        }
        xPos_two += 2;
        
        // angle stays 0 until the first UFO reset sets it to 5, so the star does not spin before
        // then and afterwards turns 5 degrees each frame.
        if(angle >= 360){
        	angle = 0;
        }
        
        // The x position is width minus shipheroX, so the ship starts at the right edge and moves
        // 1 pixel left per frame, centred vertically.
        shipHero.setPosition(width -shipheroX, height /2 - shipHero.getHeight() / 2);
        // The reset happens once width - shipheroX drops below minus the sprite width, so the ship
        // is fully off the left edge before it restarts with a random texture.
        if( (shipheroX - shipHero.getWidth()) > width) {
            shipheroX = 0;
            shipHero.setTexture(ship[(int) (Math.random() * ship.length)]);
        }
        
        star.rotate(angle);
        meteor_one.setPosition(xPos_one, yPos_one +  height * 2 / 3);
        meteor_two.setPosition(xPos_two, yPos_two +  height / 3);
        meteor_four.setPosition(150, yPos_one + 150);
        meteor_three.setPosition(width - 150, yPos_two + 4*height/5);
        meteor_five.setPosition(width/2, yPos_one + height * 2/5);
        meteor_six.setPosition(width/3, yPos_two + height * 3/6);
        
        // Both coordinates must be past the screen; the UFO then restarts at the bottom somewhere
        // in the left half.
        if(shipx > width && shipy > height){
        	shipy = 0;
        	shipx = (float) ( Math.random() * (width/2) );
        	angle = 5;
        }
        shipCircle.setPosition(shipx, shipy);
        // rotate adds shipx degrees each frame, so the spin speeds up as the UFO moves right.
        shipCircle.rotate(shipx);
        // A new colour is picked every frame, so the UFO flickers among the four textures.
        shipCircle.setTexture(ufo[(int) (Math.random() * ufo.length)]);
        
        // Draw order sets layering: the background is at the bottom and the UFO is on top.
        batcher.begin();
        
        bgSprite.draw(batcher);
        meteor_one.draw(batcher);
        meteor_two.draw(batcher);
        meteor_three.draw(batcher);
        meteor_four.draw(batcher);
        meteor_six.draw(batcher);
        meteor_five.draw(batcher);
        star.draw(batcher);
        shipHero.draw(batcher);
        shipCircle.draw(batcher);
        
        batcher.end();
	
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		// Hiding the screen frees its textures, sound and batch straight away.
		dispose();

	}

	@Override
	public void dispose() {
	    for (Texture texture: ufo) {
	        texture.dispose();
	      }
	    for (Texture texture: ship) {
	        texture.dispose();
	      }
		shipCircle.getTexture().dispose();
		meteor_four.getTexture().dispose();
		meteor_one.getTexture().dispose();
		meteor_three.getTexture().dispose();
		meteor_two.getTexture().dispose();
		bgSprite.getTexture().dispose();
		meteor_five.getTexture().dispose();
		meteor_six.getTexture().dispose();
		star.getTexture().dispose();
		touchTone.dispose();
		batcher.dispose();
	}

}
