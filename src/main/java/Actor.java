import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * A sprite whose state flags (walking, descending, falling, jumping, charging, drifting) are
 * advanced by update and drawn by GameCanvas2.paint.
 */
public final class Actor {
	public Actor() {
		random = new Random();
	}
	
	/**
	 * If a source array is shorter than the count copied, the exception stops copying there and
	 * later slots stay null, including fallImage and maskImage when copying stops before them.
	 * The state fields below are set either way.
	 */
	public Actor(int x, int y, Image[] walkImages, Image[] descendImages, Image[] jumpImages, Image[] arrowImages, Image[] arrowLeftImages, Image fallImage, Image maskImage) {
		this.random = new Random();
		this.posX = 0;
		this.posY = 0;
		
		try {
			int idx = 0;
			
			for(; idx < 9; ++idx) {
				this.walkFrames[idx] = walkImages[idx];
			}
			
			idx = 0;
			
			while(idx < 13) {
				// The left index is evaluated before the right side's increment, so both sides use
				// the same slot.
				this.descendFrames[idx] = descendImages[idx++];
			}

			idx = 0;

			while(idx < 5) {
				this.jumpFrames[idx] = jumpImages[idx++];
			}

			this.fallImage = fallImage;
			this.maskImage = maskImage;
			idx = 0;
			while(idx < 5) {
				this.arrowFrames[idx] = arrowImages[idx];
				this.arrowLeftFrames[idx] = arrowLeftImages[idx];
				idx++;
			}
		}
		catch(Exception exception) {}
		
		this.walking = false;
		this.descending = false;
		this.falling = false;
		this.jumping = false;
		this.charging = false;
		this.alive = false;
		this.reversed = false;
		this.drifting = false;
		this.hasMask = false;
		this.walkIndex = 0;
		this.descendIndex = 0;
		this.phase = 0;
		this.jumpIndex = 0;
		this.speedBoost = 0;
		this.speedPenalty = 0;
		this.stage = 1;
		this.tickCount = 0;
		// Shared by all actors and counts constructions; as a byte it wraps from 127 to -128.
		actorCount++;
		// Lane slot 0 is unused; these X positions match laneXs in GameCanvas2.resetGame.
		this.lanes[1] = 42;
		this.lanes[2] = 97;
		this.lanes[3] = 152;
		this.lanes[4] = 207;
		this.stepCounter = 1;
	}
	
		
    private int[] lanes = new int[5];
    Image walkFrames[] = new Image[9];
    Image descendFrames[] = new Image[13];
    Image jumpFrames[] = new Image[5];
    Image fallImage;
    Image arrowFrames[] = new Image[5];
    Image arrowLeftFrames[] = new Image[5];
    Image maskImage;
    private Random random;
    private static byte actorCount;
    int posX;
    int posY;
    int walkIndex;
    int descendIndex;
    int phase;
    int jumpIndex;
    boolean walking;
    boolean descending;
    boolean falling;
    boolean jumping;
    boolean charging;
    boolean alive;
    private boolean maskReady;
    private int timer;
    int targetX;
    int targetY;
    int homeX;
    boolean finished;
    boolean reversed;
    boolean hasMask;
    boolean drifting;
    int speedBoost;
    int speedPenalty;
    int maskX;
    int maskY;
    private int jumpTimer;
    private int stage;
    private int tickCount;
    private int lastLane;
    private int chosenLane;
    private int stepCounter;
    private int newLane;

    /**
     * Position, homeX, timers and maskReady are left as they are. alive becomes false, so update
     * does nothing until it is set again.
     */
    final public void reset() {
        this.walking = false;
        this.descending = false;
        this.falling = false;
        this.jumping = false;
        this.charging = false;
        this.alive = false;
        this.reversed = false;
        this.drifting = false;
        this.hasMask = false;
        this.walkIndex = 0;
        this.descendIndex = 0;
        this.phase = 0;
        this.jumpIndex = 0;
        this.speedBoost = 0;
        this.speedPenalty = 0;
        this.stage = 1;
        this.tickCount = 1;
        this.stepCounter = 1;
    }

    /**
     * Blocks run in a fixed order and see changes made earlier in the same call. A charge that
     * ends here sets descending after the descent block has run, so the descent starts next tick.
     * A jump that ends near the top can turn into a charge at once.
     */
    final public void update() {
        
        if (!this.alive) {
        	return;
        }
        
        this.stage = GameCanvas2.level;
        this.tickCount++;
        this.stepCounter++;
        
        // From stage 8 on, a mask becomes ready every 300 ticks. Granting it resets tickCount,
        // so the next count starts at that respawn.
        if (this.stage >= 8 && this.tickCount % 300 == 0) {
            this.maskReady = true;
        }
        
        if (this.walking) {
        	
        	if(++this.walkIndex >= 9) { this.walkIndex = 0; }
            
        	// The actor climbs only every fourth step; with speedBoost 2 and no penalty it rises 3
        	// px per 4 ticks.
        	if (this.stepCounter % 4 == 0) {
        		this.posY -= (1 + this.speedBoost + this.speedPenalty );
        	}
            
        	if (this.hasMask) {
                this.maskX = this.posX + 10;
                this.maskY = this.posY;
            }
        }
        
        if (this.descending) {

        	this.descendIndex = (this.descendIndex + 1) % 13;
            this.posY += 5;
            
            if (this.posY >= 240) {

                this.alive = true;
                this.walking = true;
                this.descending = false;
                this.reversed = false;
                this.hasMask = false;
                this.drifting = false;
                this.posY = 240;
                this.speedPenalty = 0;
                this.posX = this.homeX;
            }
        }
        
        if (this.falling) {
        	
            if (this.posY < 245) { 
                this.posY += 20;
                
            } else {
            	// Only an exact match with a lane X sets lastLane. Otherwise it keeps its value
            	// from an earlier landing, and the redraw loop below avoids that lane.
            	for(int idx = 1; idx <= 4; idx++) {
                    
                	if(this.posX == this.lanes[idx]) {
                    	this.lastLane = idx;
                    }
                }
            	
                if (this.stage > 5) {
                    // pick a lane other than the current one
                    do {
                        // Math.abs(Integer.MIN_VALUE) stays negative, but that value is a multiple
                        // of 4, so the remainder is 0 and the lane still falls in 1..4.
                        this.newLane = 1 + Math.abs(this.random.nextInt()) % (this.lanes.length - 1);
                    } while (this.lastLane == this.newLane);
                    
                    this.chosenLane = this.newLane;
                    int laneX = this.lanes[this.chosenLane];
                    this.posX = laneX;
                    this.homeX = laneX;
                    this.alive = true;
                    this.walking = true;
                    this.falling = false;
                    this.drifting = false;
                    this.reversed = false;
                    this.speedPenalty = 0;
                    this.hasMask = false;
                    
                    if (this.stage >= 8 && this.maskReady) {
                        this.hasMask = true;
                        this.maskReady = false;
                        this.tickCount = 0;
                    }
                } else if (this.stage > 0 && this.stage <= 5) {
                    this.alive = false;
                    this.walking = false;
                    this.falling = false;
                    this.hasMask = false;
                    this.drifting = false;
                    this.posX = this.homeX;
                    this.reversed = false;
                    this.speedPenalty = 0;
                }
            }
        }
        
        if (this.charging) {
        	
            if (this.phase < 3) { 
            	
                // Only the starting X can match lane 3 or 4, since after the first 7 px step posX
                // sits between lanes.
                for(int idx = 3; idx <= 4; idx++) {
                	
                	if(this.lanes[idx] == this.posX) {
                		this.reversed = true;
                	}
            	}
                this.posX = this.posX + 7;
                this.phase = this.phase + 1;
                this.targetX = this.posX + 5;
                this.targetY = this.posY;
                
            } else {
            	this.timer = this.timer + 1;
            	
                // Ticks 1 to 14 glide, 15 to 19 hold, and tick 20 ends the charge; timer is set
                // back to 0 only there.
                if (this.timer < 15) {
                	
                	if(!this.reversed) {
                		
                        // X bands set the glide speed. Below 60 moves 5 px, 90 to 120 moves 3, 150
                        // to 180 moves 2, and any other X, including the gaps, moves 1.
                        if (this.posX < 60) {
                            this.posX = this.posX + 5;
                            this.posY = this.posY - 1;
                            
                        } else if (this.posX > 90 && this.posX < 120) {
                            this.posX = this.posX + 3;
                            this.posY = this.posY - 1;
                            
                        } else if (this.posX > 150 && this.posX < 180) {
                            this.posX = this.posX + 2;
                            this.posY = this.posY - 1;
                            
                        } else {
                            this.posX = this.posX + 1;
                            this.posY = this.posY - 1;
                        }
                        
                    } else {
                    	
                        this.posX = this.posX - 2;
                        this.posY = this.posY - 1;
                    }
                    
                } else if (this.timer >= 15 && this.timer < 20) {
                    
                	// Phase 4 indexes arrowFrames and arrowLeftFrames in paint, and those hold 5
                	// images, so phase must stay below 5.
                	this.phase = 4;
                    
                } else if (this.timer >= 20) {
                	
                    this.finished = true;
                    this.charging = false;
                    this.descending = true;
                    this.timer = 0;
                    this.phase = 0;
                    this.reversed = false;
                    // targetX was last set in the final approach step and does not move during the
                    // timed glide, so the actor snaps back to 5 px right of where that step ended.
                    this.posX = this.targetX;
                }
            }
        }
        
        if (this.jumping) {
        	
            // jumpTimer rises by 5, so the jump frame advances every second tick. From 0 the
            // actor moves 5 px for 10 ticks, then 5 more as it resumes walking, 55 px in all.
            if (this.jumpTimer % 10 == 0) { 
            	this.jumpIndex = (this.jumpIndex + 1) % 5;
            }
            
            if (this.jumpTimer < 50) {
                this.posX += 5;
                this.jumpTimer += 5;
       
            } else {
                this.walking = true;
                this.jumping = false;
                this.jumpTimer = 0;
                this.posX += 5;
            }
        }
        
        if (this.posY < 48 && this.walking) {

        	this.charging = true;
            this.walking = false;
            this.stepCounter = 0;
        }
        
        if (this.drifting) {

        	// The mask falls 10 px per tick and stops drifting once past 245.
        	if ((this.maskY += 10) > 245) {
        		this.drifting = false;
        	}
        }
    }
}
