/*
 * Draws one of three screens chosen by the static screenState and turns key and touch input into
 * shared fields. keyPressed maps raw codes, letters and game actions onto number-key constants
 * stored in key, and tick later acts on that value by moving the pointer, choosing a button or
 * firing. A fire from either input path advances effectIndex, records touchX and touchY, sets
 * spawnX, spawnY, queued and missed, and marks that Effect slot triggered. Besides drawing, paint
 * ends effect animations whose frame index has reached its limit and counts the paints of the
 * new-level banner. A restart from screen 2 resets each actor and then calls resetGame.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen chosen by the static screenState: 1 draws play, 2 the score with start and exit buttons
 * once gameStarted, 3 the start image. keyPressed stores a key and tick acts on it.
 */
public final class GameCanvas2 extends Canvas {

	/**
	 * Starts on screen 3, with the pointer on lane 1. The actor and effect arrays are sized, but
	 * their entries are not created here.
	 */
	public GameCanvas2(MainCanvas mainCanvas) {

		// fillArc in paint sweeps arcAngle degrees, so 360 draws the clock face as a full black
		// disc.
		this.arcAngle = 360;
		// The field is static, so every instance and every static use reads the MainCanvas given
		// to the last constructor call.
		canvas = mainCanvas;
		this.random = new Random();
		level = 1;
		// Screen 3 only shows the start image; a fire key or any pointer release there switches to
		// play.
		screenState = 3;
		// These sizes centre the start image and banner and are used for the full-screen clip
		// reset in paint.
		screenWidth = 320;
		screenHeight = 240;
		selectedButton = 0;
		pointerLane = 1;
	}

	/**
	 * Only lane tables, pointer position and round counters are restored here; actors, effects,
	 * screenState, screenTicks and pointerLane are not touched, so callers reset the actors
	 * themselves.
	 */
	final public void resetGame() {

		// Slot 0 is left unused in all three tables, so lanes are numbered 1 to 4.
		this.laneXs[1] = 42;
		this.laneXs[2] = 97;
		this.laneXs[3] = 152;
		this.laneXs[4] = 207;
		this.laneLimits[1] = 240;
		this.laneLimits[2] = 240;
		this.laneLimits[3] = 240;
		this.laneLimits[4] = 240;
		// Each pointer X is its lane X plus 13, so 42 gives 55; these equal the X positions of the
		// lane markers drawn in paint.
		this.pointerXs[1] = 55;
		this.pointerXs[2] = 110;
		this.pointerXs[3] = 165;
		this.pointerXs[4] = 220;
		level = 1;
		score = 0;
		streak = 0;
		spawnTicks = 25;
		damage = 0;
		lastHit = 0;
		lastPenalty = 0;
		speedBoost = 0;
		hitThisTick = false;
		newLevelPaints = 0;
		levelTicks = 0;
		this.arcAngle = 360;
		// pointerLane is not reset, so the first left or right press moves from the lane held
		// before; 100 is not a pointerXs value, yet it lies inside the lane 2 fire range of 90 to
		// 130.
		this.pointerX = 100;
		this.pointerY = 180;
		selectedButton = 0;
		thrown = false;
	}

	/**
	 * On screen 1 paint also clears finished effects and counts banner paints, so how often it
	 * runs sets how long those animations last.
	 */
	final public void paint(Graphics graphics) {

		Actor actor;
		Effect effect;
		int digitX;
		int digitY;
		int value;
		int rest;
		int digit;

		switch (screenState) {

		case 1:
			// Layers go background, lane markers, HUD, then effects and actors, then cursor,
			// banner and menu button; each later draw covers earlier ones.
			graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

			graphics.drawImage(laneMarker, 55, 55, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(laneMarker, 110, 55, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(laneMarker, 165, 61, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(laneMarker, 220, 65, Graphics.TOP | Graphics.LEFT);

			graphics.drawImage(clockImage, 0, 8, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(meterBackground, 23, 9, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(meterImage, 33, 14, Graphics.TOP | Graphics.LEFT);
			
			// The fill is clipped to damage times 8 px; damage 12, which ends the round, shows
			// 96 px.
			graphics.setClip(23, 10, damage << 3, 43);
			graphics.drawImage(meterFill, 23, 9, Graphics.TOP | Graphics.LEFT);

			// Without this reset every later draw would stay clipped to the meter rectangle.
			graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			// The meter image is drawn a second time so it sits above the clipped fill.
			graphics.drawImage(meterImage, 33, 14, Graphics.TOP | Graphics.LEFT);

			graphics.setColor(0, 0, 0);
			// This clears the area to black before the score box and text are drawn over it.
			graphics.fillRect(240, 7, 80, 21);

			graphics.drawImage(scoreBox, 210, 6, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(scoreIcon, 242, 9, Graphics.TOP | Graphics.LEFT);

			graphics.setFont(TextDraw.font);

			// 16777215 is the RGB value for white.
			graphics.setColor(16777215);
			TextDraw.drawText(Integer.toString(level), graphics, 220, 8, 240, Graphics.TOP | Graphics.LEFT);
			TextDraw.drawText(Integer.toString(score), graphics, 279, 8, 240, Graphics.TOP | Graphics.LEFT);

			graphics.setColor(0, 0, 0);
			// An angle of -270 equals 90, the top of the circle, and a positive arcAngle sweeps
			// counterclockwise from there.
			graphics.fillArc(2, 9, 20, 20, -270, this.arcAngle);

			// One index walks both effects and actors, so effectCount must not exceed 16 and both
			// arrays need entries up to it. Each slot draws its stuck honey below the actor, and
			// throws and splats above it.
			for (int idx = 0; idx < this.effectCount; ++idx) {

				if (this.effects[idx].active) {
					effect = this.effects[idx];
					if (effect.sticking) {
						graphics.drawImage(effect.stickFrames[effect.stickIndex], effect.posX + 28, effect.posY,
								Graphics.HCENTER | Graphics.VCENTER);

						// Once frame 9, the last of stickFrames' 10, has been drawn, the whole
						// slot is cleared, so the fire path can trigger it again.
						if (effect.stickIndex >= 9) {

							effect.sticking = false;
							effect.stickIndex = 0;
							effect.throwIndex = 0;
							effect.posX = 0;
							effect.posY = 0;
							effect.active = false;
							effect.triggered = false;
						}
					}
				}

				if (this.actors[idx].alive) {
					actor = this.actors[idx];
					// Each state flag is tested on its own, so an actor with several flags set,
					// such as walking and drifting, draws every matching sprite.
					if (actor.walking) {
						graphics.drawImage(actor.walkFrames[actor.walkIndex], actor.posX, actor.posY,
								Graphics.TOP | Graphics.LEFT);

						if (actor.hasMask) {
							graphics.drawImage(actor.maskImage, actor.posX - 5, actor.posY,
									Graphics.TOP | Graphics.LEFT);
						}
					}

					if (actor.charging) {

						// targetX freezes at the last short-step position plus 5. From lane 1 at
						// 42, the three steps of 7 give posX 49, 56, 63 and targetX 54, 61, 68.
						if (actor.phase < 3) {

							if (!actor.reversed) {

								graphics.drawImage(actor.arrowFrames[actor.phase], actor.posX, actor.posY,
										Graphics.TOP | Graphics.LEFT);

								if (actor.hasMask) {
									graphics.drawImage(actor.maskImage, actor.posX - 5, actor.posY,
											Graphics.TOP | Graphics.LEFT);
								}
							} else {

								graphics.drawImage(actor.arrowLeftFrames[actor.phase], actor.posX, actor.posY,
										Graphics.TOP | Graphics.LEFT);

								if (actor.hasMask) {
									graphics.drawImage(actor.maskImage, actor.posX - 5, actor.posY,
											Graphics.TOP | Graphics.LEFT);
								}
							}
						} else if (!actor.reversed) {

							// After the short steps, arrow frame 2 stays at the frozen target
							// while the current phase frame follows posX as it moves on.
							graphics.drawImage(actor.arrowFrames[2], actor.targetX, actor.targetY,
									Graphics.TOP | Graphics.LEFT);

							if (actor.hasMask) {
								graphics.drawImage(actor.maskImage, actor.targetX - 5, actor.targetY,
										Graphics.TOP | Graphics.LEFT);
							}
							graphics.drawImage(actor.arrowFrames[actor.phase], actor.posX, actor.posY,
									Graphics.TOP | Graphics.LEFT);

						} else {

							graphics.drawImage(actor.arrowLeftFrames[2], actor.targetX, actor.targetY,
									Graphics.TOP | Graphics.LEFT);

							if (actor.hasMask) {
								graphics.drawImage(actor.maskImage, actor.targetX - 5, actor.targetY,
										Graphics.TOP | Graphics.LEFT);
							}
							graphics.drawImage(actor.arrowLeftFrames[actor.phase], actor.posX, actor.posY,
									Graphics.TOP | Graphics.LEFT);
						}
					}

					if (actor.descending) {

						graphics.drawImage(actor.descendFrames[actor.descendIndex], actor.posX, actor.posY,
								Graphics.TOP | Graphics.LEFT);

						if (actor.hasMask) {
							// During descent the mask is shifted 5 px down, whereas walking and
							// charging shift it 5 px left.
							graphics.drawImage(actor.maskImage, actor.posX, actor.posY + 5,
									Graphics.TOP | Graphics.LEFT);
						}
					}

					if (actor.jumping) {
						graphics.drawImage(actor.jumpFrames[actor.jumpIndex], actor.posX, actor.posY,
								Graphics.TOP | Graphics.LEFT);
					}

					if (actor.falling) {
						graphics.drawImage(actor.fallImage, actor.posX, actor.posY,
								Graphics.TOP | Graphics.LEFT);
					}

					if (actor.drifting) {
						// maskX and maskY are set from the walking position while the mask is
						// worn, and then drop 10 px per tick in update.
						graphics.drawImage(actor.maskImage, actor.maskX, actor.maskY,
								Graphics.TOP | Graphics.LEFT);
					}
				}

				if (this.effects[idx].active) {
					effect = this.effects[idx];
					if (effect.throwing && !effect.sticking) {

						// Throw frames are drawn 15 px above the effect's Y and anchored at the
						// top left, while splat and stick frames are centred.
						graphics.drawImage(effect.throwFrames[effect.throwIndex], effect.posX, effect.posY - 15,
								Graphics.TOP | Graphics.LEFT);

						// The switch to sticking comes after this slot's sticking block has run,
						// so the stuck honey first shows on the next paint.
						if (effect.throwIndex >= 5) {
							effect.sticking = true;
							effect.throwing = false;
							effect.throwIndex = 0;
						}
					}

					if (effect.splatting) {

						graphics.drawImage(effect.splatFrames[effect.splatIndex], effect.posX, effect.posY,
								Graphics.HCENTER | Graphics.VCENTER);

						// After frame 9 the slot is freed, but unlike the sticking case throwIndex
						// and the position are left as they are.
						if (effect.splatIndex >= 9) {
							effect.splatting = false;
							effect.splatIndex = 0;
							effect.active = false;
							effect.triggered = false;
						}
					}
				}
			}
			// The cursor is centred 3 px to the right of pointerX.
			graphics.drawImage(this.cursorImage, this.pointerX + 3, this.pointerY, Graphics.HCENTER | Graphics.VCENTER);

			// newLevelPaints counts 1 to 14 while drawing; the 15th paint clears the flag and the
			// count instead, so the banner lasts 14 paints.
			if (showNewLevel) {

				this.newLevelPaints++;
				if (this.newLevelPaints < 15) {
					// With the 320 by 240 size this centres the banner at 135, 120, and the level
					// digits start at x 182, y 107.
					graphics.drawImage(newLevelImage, this.screenWidth / 2 - 25, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					digitX = (this.screenWidth / 2 + 22);
					digitY = (this.screenHeight / 2 - 13);
					value = level;

					// A value of 0 or less shows cell 0 of the strip, because the strip is drawn
					// unshifted under a one-cell clip.
					if (value <= 0) {
						graphics.setClip(digitX, digitY, 22, 31);
						graphics.drawImage(this.digitSheet, digitX, digitY, Graphics.TOP | Graphics.LEFT);
						graphics.setClip(0, 0, 320, 240);
					} else {

						// digits are cut from a sprite strip and drawn right to left
						rest = value;
						// The first pass moves digitX one cell right per digit. The second draws
						// right to left, shifting the strip so the clip shows cell digit. For
						// level 37 from x 182, 7 lands at 226 and 3 at 204.
						do {
							digitX += 22;
						} while ((rest /= 10) > 0);

						do {
							digit = value % 10;
							graphics.setClip(digitX, digitY, 22, 31);
							graphics.drawImage(this.digitSheet, digitX - digit * 22, digitY, Graphics.TOP | Graphics.LEFT);
							digitX -= 22;
						} while ((value /= 10) != 0);
						graphics.setClip(0, 0, 320, 240);
					}
				} else {
					showNewLevel = false;
					this.newLevelPaints = 0;
				}
			}

			// The menu button is drawn last, above the cursor and banner.
			menuButton.draw(graphics);
			break;
		case 2:
			// Without gameStarted nothing is drawn on this screen apart from the clip reset below.
			if (gameStarted) {

				graphics.drawImage(MainCanvas.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(gameOverImage, 9, 5, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(canvas.menuScreen.logoImage, 237, 20, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(promptImage, 100, 115, Graphics.TOP | Graphics.LEFT);

				// Score digits use 12 by 19 cells. For 405 the first loop moves digitX to 205,
				// then 5 is drawn at 205, 0 at 193 and 4 at 181.
				digitX = 169;
				digitY = 117;
				value = score;

				if (value <= 0) {
					graphics.setClip(digitX, digitY, 12, 19);
					graphics.drawImage(this.digitSheetSmall, digitX, digitY, Graphics.TOP | Graphics.LEFT);
					graphics.setClip(0, 0, 320, 240);
				} else {

					// digits are cut from a sprite strip and drawn right to left
					rest = value;
					do {
						digitX += 12;
					} while ((rest /= 10) > 0);

					do {
						digit = value % 10;
						graphics.setClip(digitX, digitY, 12, 19);
						graphics.drawImage(this.digitSheetSmall, digitX - digit * 12, digitY, Graphics.TOP | Graphics.LEFT);
						digitX -= 12;
					} while ((value /= 10) != 0);
					graphics.setClip(0, 0, 320, 240);
				}

				// selectedButton 0 highlights start and 1 highlights exit; keys 2 and 8 set it on
				// this screen.
				switch (selectedButton) {

				// These assignments run on every paint, so on this screen they override the button
				// states set by pointerPressed.
				case 0:
					startButton.state = 1;
					exitButton.state = 0;
					break;

				case 1:
					startButton.state = 0;
					exitButton.state = 1;
					break;
				}
				startButton.draw(graphics);
				exitButton.draw(graphics);

				break;
			}

			if (showNewLevel) {
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
			}

			break;
		case 3:
			graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

			graphics.drawImage(this.laneMarker, 55, 55, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(this.laneMarker, 110, 63, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(this.laneMarker, 165, 59, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(this.laneMarker, 220, 65, Graphics.TOP | Graphics.LEFT);

			graphics.drawImage(startImage, this.screenWidth / 2, this.screenHeight / 2 + 10,
					Graphics.HCENTER | Graphics.VCENTER);
			break;
		}
	}

	/**
	 * The first box is taken as 22 wide and 40 high and the second as pw wide and 20 high; boxes
	 * that only touch do not count. For nX 42, px 64: 42 + 22 <= 64 returns false.
	 */
	public static boolean hitTest(int nX, int nY, int qw, int qh, int px, int py, int pw, int ph) {

		if (nX + 22 <= px || nX >= px + pw) {
			return false;
		}

		if (nY + 40 <= py || nY >= py + 20) {
			return false;
		}
		return true;
	}

	public final void keyRepeated(int keyCode) {

	}

	public final void keyReleased(int keyCode) {

	}

	/**
	 * Acts on the key stored by keyPressed; cases that end by setting key to 0 act once per
	 * press.
	 */
	final public void tick() {

		// A key of 0, -6 or -7 matches no case and stays stored until another press replaces it.
		switch (key) {

		case KEY_NUM2:
			// Steps of 15 from 180 stop at 45 going up and at 240 going down.
			if (this.pointerY > 50) {
				this.pointerY -= 15;
			}
			// On screen 2 the same keys also choose start or exit, and the pointer still moves.
			if (screenState == 2 && gameStarted) {
				selectedButton = 0;
			}
			key = 0;
			break;

		case KEY_NUM8:
			if (this.pointerY < 240) {
				this.pointerY += 15;
			}
			if (screenState == 2 && gameStarted) {
				selectedButton = 1;
			}
			key = 0;
			break;

		case KEY_NUM4:
			// pointerLane cycles 1..4: left from 1 gives 4, right from 4 gives 1. pointerXs slot 0
			// is never read.
			if (pointerLane > 0) {
				pointerLane--;
			}

			if (pointerLane == 0) {
				pointerLane = 4;
			}
			this.pointerX = this.pointerXs[pointerLane];
			key = 0;
			break;

		case KEY_NUM6:
			if (pointerLane < 5) {
				pointerLane++;
			}

			if (pointerLane == 5) {
				pointerLane = 1;
			}
			this.pointerX = this.pointerXs[pointerLane];
			key = 0;
			break;
		case KEY_NUM5:
			switch (screenState) {
			case 1:
				// The index is raised and wrapped before use, so it names a slot that run fires
				// and paint draws.
				effectIndex++;
				if (effectIndex >= effectCount) {
					effectIndex = 0;
				}

				// If the chosen slot is still active the press does nothing, though effectIndex
				// has already moved on.
				if (!this.effects[effectIndex].active) {

					this.touchX = this.pointerX;
					this.touchY = this.pointerY;

					// Each range contains one pointerXs value: 55, 110, 165 and 220. The Y bounds
					// are exclusive, so the lowest reachable pointer Y of 240 and the highest of
					// 45 both count as misses.
					if (this.pointerX > 40 && this.pointerX < 70 && this.pointerY > 60 && this.pointerY < 240) {

						this.missed = false;
						this.queued = true;
						this.spawnX = 40;
						this.spawnY = this.pointerY;

					} else if (this.pointerX > 90 && this.pointerX < 130 && this.pointerY > 60 && this.pointerY < 240) {

						this.missed = false;
						this.queued = true;
						this.spawnX = 95;
						this.spawnY = this.pointerY;

					} else if (this.pointerX > 140 && this.pointerX < 180 && this.pointerY > 60
							&& this.pointerY < 240) {

						this.queued = true;
						this.missed = false;
						this.spawnX = 150;
						this.spawnY = this.pointerY;
					} else if (this.pointerX > 190 && this.pointerX < 225 && this.pointerY > 60
							&& this.pointerY < 240) {

						this.queued = true;
						this.missed = false;
						this.spawnX = 205;
						this.spawnY = this.pointerY;

					} else {
						this.queued = false;
						this.missed = true;
					}

					// thrown and the slot's triggered flag are set on a miss too.
					this.thrown = true;
					this.effects[effectIndex].triggered = true;
				}
				break;

			case 2:

				// Start and exit ignore the fire key until screenTicks exceeds 30.
				if (!gameStarted || screenTicks <= 30) {
					break;
				}

				if (selectedButton == 1) {

					// The return skips the shared key = 0 below, so key is cleared first.
					canvas.menuScreen.canResume = false;
					canvas.setState(6);
					key = 0;
					return;

				}

				if (selectedButton == 0) {

					// Actors are reset before resetGame, and the actor reset leaves their
					// positions as they were.
					this.screenTicks = 0;
					this.score = 0;
					screenState = 1;

					for (int idx = 0; idx < 10; idx++) {

						this.actors[idx].reset();

					}
					level = 1;
					this.resetGame();

					this.startTime = System.currentTimeMillis();
					startButton.state = 0;
					key = 0;
					return;
				}
				break;
			case 3:
				// Play starts here with key cleared by the shared line below, so the same press
				// does not also fire.
				screenState = 1;
				startTime = System.currentTimeMillis();
				break;
			}
			key = 0;
			break;

		}
	}

	final protected void keyPressed(int keyCode) {
		
		// Codes 6 and 7 are matched by absolute value, so either sign is accepted.
		if (Math.abs(keyCode) == 6) {
			key = -6;
			return;
		}
		if (Math.abs(keyCode) == 7) {
			// Only during play does this key open state 6 with resume allowed; elsewhere it only
			// records the key.
			if (screenState == 1) {

				canvas.menuScreen.canResume = true;
				canvas.setState(6);
			}
			key = -7;
			return;
		}
		// Letter keys give keyboard devices the same moves as the number keys.
		if (keyCode == KEY_NUM2 || keyCode == 't' || keyCode == 'T') {
			key = KEY_NUM2;
		} else if (keyCode == KEY_NUM4 || keyCode == 'f' || keyCode == 'F') {
			key = KEY_NUM4;
		} else if (keyCode == KEY_NUM5 || keyCode == 'g' || keyCode == 'G') {
			key = KEY_NUM5;
			System.out.println("keyprss  KEY" + key);
		} else if (keyCode == KEY_NUM6 || keyCode == 'H' || keyCode == 'h') {
			key = KEY_NUM6;
		} else if (keyCode == KEY_NUM8 || keyCode == 'b' || keyCode == 'B') {
			key = KEY_NUM8;
		} else if (keyCode == KEY_STAR) {
			// Star leaves whatever key is stored; pound clears it.
			return;
		} else if (keyCode == KEY_POUND) {
			key = 0;
			return;
		} else {
			// Canvas game actions map onto the same number-key moves.
			switch (this.getGameAction(keyCode)) {
			case UP:
				key = KEY_NUM2;
				return;
			case LEFT:
				key = KEY_NUM4;
				return;
			case RIGHT:
				key = KEY_NUM6;
				return;
			case DOWN:
				key = KEY_NUM8;
				return;
			case FIRE:
				key = KEY_NUM5;
			}
		}
	}

	/**
	 * Pressed states are cleared first, so only the selectedButton under the pointer lights. The
	 * rectangles match those checked on release.
	 */
	public final void pointerPressed(int argX, int argY) {

		this.exitButton.state = 0;
		this.startButton.state = 0;

		if (screenState == 1) {
			// The home button gets press feedback only on screen 1, though its release is checked
			// on screens 1 and 2.
			canvas.homeButton.press(argX, argY);
		}

		if (argX > 301 && argX < 568 && argY > 228 && argY < 278) {
			this.startButton.state = 1;
		}

		if (argX > 371 && argX < 551 && argY > 322 && argY < 372) {
			this.exitButton.state = 1;
		}
	}

	public final void pointerReleased(int argX, int argY) {

		switch (screenState) {
		
		case 1:

			// Same order as the key path: the index is raised and wrapped before the home-selectedButton
			// check and before use.
			this.effectIndex += 1;
			if (effectIndex >= effectCount) {

				this.effectIndex = 0;

			}

			// The home selectedButton is checked before any lane tap, and leaving this way allows resume.
			if (canvas.homeButton.release(argX, argY)) {

				canvas.menuScreen.canResume = true;
				canvas.setState(6);
				break;

			}

			if (!this.effects[this.effectIndex].active) {

				this.touchX = argX;
				this.touchY = argY;

				// Touch lanes use their own ranges and spawn X values, 60, 165, 270 and 380, with
				// Y between 90 and 470; unlike the key path, thrown is left unchanged.
				if (argX > 80 && argX < 120 && argY > 90 && argY < 470) {

					this.missed = false;
					this.queued = true;
					this.spawnX = 60;
					this.spawnY = argY;

				} else if (argX > 180 && argX < 220 && argY > 90 && argY < 470) {

					this.missed = false;
					this.queued = true;
					this.spawnX = 165;
					this.spawnY = argY;

				} else if (argX > 290 && argX < 335 && argY > 90 && argY < 470) {

					this.queued = true;
					this.missed = false;
					this.spawnX = 270;
					this.spawnY = argY;

				} else if (argX > 395 && argX < 440 && argY > 90 && argY < 470) {

					this.queued = true;
					this.missed = false;
					this.spawnX = 380;
					this.spawnY = argY;

				} else {

					this.queued = false;
					this.missed = true;
				}

				this.effects[this.effectIndex].triggered = true;
			}
			break;

		case 2:

			// Before a game has started, releases on the score screen do nothing.
			if (!gameStarted) {
				break;
			}

			// A restart by touch follows the key path but has no screenTicks wait.
			if (argX > 301 && argX < 568 && argY > 228 && argY < 278) {

				this.screenTicks = 0;
				this.score = 0;
				screenState = 1;

				for (int idx = 0; idx < 10; ++idx) {

					this.actors[idx].reset();
				}
				level = 1;
				this.resetGame();

				this.startTime = System.currentTimeMillis();
				startButton.state = 0;
				break;
			}

			if (argX > 371 && argX < 551 && argY > 322 && argY < 372) {

				canvas.menuScreen.canResume = false;
				this.exitButton.state = 0;
				canvas.setState(6);
				break;
			}

			// From the score screen the home selectedButton leaves without resume.
			if (canvas.homeButton.release(argX, argY)) {

				canvas.menuScreen.canResume = false;
				canvas.setState(6);
			}

			break;

		case 3:

			// Any release on the start screen begins play, wherever it lands.
			screenState = 1;
			startTime = System.currentTimeMillis();

		}
	}

	protected final void showNotify() {

	}

	protected final void hideNotify() {

	}

    /**
     * This is static and assigned in the constructor, so all instances share the last MainCanvas
     * passed in.
     */
    public static MainCanvas canvas;
    int arcAngle;
    /**
     * 0 selects start and 1 selects exit; only keys 2 and 8 on screen 2 change it after
     * construction.
     */
    private static byte selectedButton;
    /**
     * paint handles the values 1 for play, 2 for score and 3 for start; any other value draws
     * nothing.
     */
    public static int screenState;
    private int screenWidth;
    private int screenHeight;
    int screenTicks;
    /**
     * Static, because Actor.update copies it into each actor's stage on every tick.
     */
    static int level;
    Image digitSheet;
    Image digitSheetSmall;
    Image background;
    Image laneMarker;
    Image meterImage;
    Image cursorImage;
    Image splatFrames[] = new Image[11];
    Image throwFrames[] = new Image[8];
    Image stickFrames[] = new Image[10];
    Image clockImage;
    Image meterBackground;
    Image meterFill;
    Image scoreBox;
    Image walkFrames[] = new Image[9];
    Image descendFrames[] = new Image[13];
    Image jumpFrames[] = new Image[5];
    Image fallImage;
    Image maskImage;
    Image startImage;
    Image arrowFrames[] = new Image[5];
    Image arrowLeftFrames[] = new Image[5];
    int streak;
    int score;
    int chosenLane;
    int lastLane;
    int speedBoost;
    static int coins;
    Random random;
    long startTime;
    boolean gameStarted;
    int laneXs[] = new int[5];
    private int laneLimits[] = new int[5];
    private int pointerXs[] = new int[5];
    /**
     * paint uses one index for both arrays up to effectCount, and a restart resets actors 0 to 9.
     */
    Actor actors[] = new Actor[16];
    Effect effects[] = new Effect[16];
    int touchX;
    int touchY;
    int spawnX;
    int spawnY;
    int spawnTicks;
    int lastHit;
    int levelTicks;
    int damage;
    int lastPenalty;
    boolean queued;
    boolean missed;
    boolean showNewLevel;
    boolean hitThisTick;
    Button startButton;
    Button exitButton;
    Button menuButton;
    Image promptImage;
    Image newLevelImage;
    Image scoreIcon;
    Image gameOverImage;
    int penaltySlot;
    int spawnInterval;
    int penaltyInterval;
    private int newLevelPaints;
    /**
     * Both fire paths advance this index and wrap it to 0 once it reaches effectCount.
     */
    int effectIndex;
    int effectCount;
    private int pointerX;
    private int pointerY;
    /**
     * Kept between 1 and 4 by the left and right key cases.
     */
    private int pointerLane;
    /**
     * This holds the last mapped key; tick clears it to 0 after a one-shot action.
     */
    private int key;
    boolean thrown;
    int newLane;
    int playTicks;
    int cycleIndex;
}
