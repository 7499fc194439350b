/*
 * Models a 9-by-6 board of rotatable wire pieces between a plus terminal on the left edge and a
 * minus terminal on the right edge, and works out which pieces lie on a connected route between
 * them. The constructor picks the terminal rows, has Levels lay out a level path, chooses a type
 * and random orientation for every cell, and draws each piece into field, a boolean grid three
 * times finer. tap turns one piece a quarter turn in both its element and field, then calls
 * searchPath, whose recursive findRoute marks every fine cell on some complete route and sets each
 * element's isActive from its block centre. eliminationPath and wavePath are other ways to compute
 * the active set over the same arrays. update reveals cells outward from the centre in timed steps
 * and advances the visible elements.
 */
package garrolix.brokenwire.game;

import android.util.FloatMath;

import com.android.game.framework.math.Vector2;

public class World {
    public static int WORLDX = 480;
    public static int WORLDY = 800;
    /**
     * Each board cell is CELLSIZE units square, SIZEX columns by SIZEY rows, so the board spans
     * 420 by 630 units.
     */
    public static int CELLSIZE = 70;
    public static int SIZEX = 6;
    public static int SIZEY = 9;
    /**
     * Each board cell maps to a FACTOR by FACTOR block of the fine grids; the shape templates and
     * the +1 offsets used for terminals and block centres assume a 3 by 3 block.
     */
    public static int FACTOR = 3;
    /**
     * Seconds between reveal steps in update; the timer restarts at zero after each step, so any
     * time beyond this is dropped.
     */
    public static float prepareStep = 0.2f;
    /**
     * Wave labels: 0 for unreached fine cells, otherwise 1 at the plus terminal cell and one more
     * per step away; rewritten by eliminationPath and wavePath and cleared by searchPath.
     */
    public int[][] pathField;
    /**
     * Fine-grid 1 or 0 marks: searchPath sets cells on a complete route, eliminationPath keeps
     * cells that survive dead-end pruning, and wavePath only clears it.
     */
    public int[][] activeField;
    /**
     * Computed in ints: (480 - 6*70)/2 = 30 units.
     */
    public static float borderX = (WORLDX - SIZEX*CELLSIZE)/2;
    /**
     * Computed in ints: (800 - 9*70)/2 + 30 = 85 + 30 = 115 units, which puts the board below
     * centre.
     */
    public static float borderY = (WORLDY - SIZEY*CELLSIZE)/2 + 30;
    /**
     * Static, so it is shared by all World instances; after a wave it holds one more than the
     * largest label given.
     */
    public static int maxFieldNumber;
    /**
     * Revealed cells; starts with the two centre cells and grows by one cell in each direction per
     * reveal step.
     */
    public boolean[][] isRenderable;
    /**
     * Neighbours gathered during reveal steps; it keeps its marks across steps and is merged into
     * isRenderable, which only grows.
     */
    public boolean[][] temp;
    public Element[][] elements;
    float time = 0;
    boolean isPrepareComplete = false;
    /**
     * Stack of the current route as parallel row and column arrays. Its capacity SIZEX*4*SIZEY =
     * 216 equals the most set fine cells possible, since each shape sets at most four of its nine,
     * so a simple route fits.
     */
    private int[][] route;
    /**
     * Fine cells already on the current route, so findRoute never revisits one and each route
     * stays simple.
     */
    private boolean[][] vertexUsed;
    /**
     * Fine conductor map of 27 rows by 18 columns, true where a piece has wire; the plus terminal
     * touches row plusPosition*3+1 at column 0 and the minus terminal row minusPosition*3+1 at
     * column 17.
     */
    public boolean[][] field;
    /**
     * Scratch 3 by 3 block holding one piece's shape or copy while it is written into field.
     */
    private boolean[][] elementField;
    /**
     * Number of valid entries in route, which is also the next free index.
     */
    private int routeLength;
    /**
     * Coarse path from Levels.createLevel: positive values mark path cells, and neighbours whose
     * values differ by one are treated as consecutive steps.
     */
    private int[][] elementsPathField;
    /**
     * Board rows of the terminals; plus is at the left edge and minus at the right edge.
     */
    int plusPosition;
    int minusPosition;
    /**
     * Set by tap once any element is active; after the constructor nothing in this class clears
     * it.
     */
    boolean isCurrentFlow;
    
    /**
     * Both random phases reseed the shared Element.rand from worldNumber and levelNumber, so the
     * draws made here repeat for the same pair.
     */
    public World(int worldNumber, int levelNumber) {
        elements = new Element[SIZEY][SIZEX];
        elementsPathField = new int[SIZEY][SIZEX];
        // World 0 level 0 uses fixed terminal rows and fixed piece tables instead of random draws.
        boolean specTaskMode = (worldNumber == 0 && levelNumber == 0);
        Element.rand.setSeed(1000*worldNumber + 10*levelNumber);
        if(specTaskMode) {
            plusPosition = 1;
            minusPosition = 6;
        } else {
            // Random terminal rows end up at least four rows apart, as the branches below show.
            plusPosition = Element.rand.nextInt(SIZEY);
            int delta = 0;
            // Row 4 is the middle of nine rows: delta is -4 or +4, so minus lands on row 0 or 8.
            if(plusPosition == 4) {
                delta = 2*Element.rand.nextInt(2)-1;
                delta *= 4;
            } else if(plusPosition < 4) {
                // Upper half: delta runs from 4 to SIZEY-plusPosition-1, so minus lies in plus+4
                // to 8; for example plus 0 gives nextInt(5)+4 and minus 4 to 8, while plus 3 gives
                // minus 7 or 8.
                delta = Element.rand.nextInt(SIZEY - plusPosition - 4) + 4;
            } else {
                // Lower half mirrors it: delta runs from -4 down to -plusPosition, so minus lies
                // in 0 to plus-4; for example plus 8 gives minus 0 to 4.
                delta = -(Element.rand.nextInt(plusPosition + 1 - 4) + 4);
            }
            minusPosition = plusPosition + delta;
        }
        Levels.createLevel(elementsPathField, plusPosition, minusPosition, worldNumber, levelNumber);
        // Reseeded so that piece choices depend only on the world and level, not on how many draws
        // were taken above.
        Element.rand.setSeed(100*worldNumber + levelNumber);
        isRenderable = new boolean[SIZEY][SIZEX];
        temp = new boolean[SIZEY][SIZEX];
        // Up to four neighbours that are consecutive path steps, with the row in [0] and the
        // column in [1].
        int[][] possibleXY = new int[2][4];
        for(int i=0;i<SIZEY;i++) {
            for(int j=0;j<SIZEX;j++) {
                if(elementsPathField[i][j] > 0) {
                    //в первом уровне элементы берутся из готовых таблиц
                    if(specTaskMode) {
                        int elementType = Levels.firstLevelElementType[i][j];
                        int orient = Levels.firstLevelElementOrientation[i][j];
                        elements[i][j] = new Element(elementType,orient,j,i);
                    } else {
                        //сначала посмотреть соседей
                        int possibleQuantity = 0;
                        // possibleQuantity counts neighbours one step before or after this cell on
                        // the path; totalQuantity counts every path neighbour, including ones that
                        // only touch.
                        int totalQuantity = 0;
                        if(i - 1 >= 0 && elementsPathField[i-1][j] > 0) {
                            if(elementsPathField[i-1][j] == elementsPathField[i][j] - 1 ||
                                    elementsPathField[i-1][j] == elementsPathField[i][j] + 1) {
                                possibleXY[0][possibleQuantity] = i - 1;
                                possibleXY[1][possibleQuantity] = j;
                                possibleQuantity++;
                            }
                            totalQuantity++;
                        }
                        if(i + 1 < SIZEY && elementsPathField[i+1][j] > 0) {
                            if(elementsPathField[i+1][j] == elementsPathField[i][j] - 1 ||
                                    elementsPathField[i+1][j] == elementsPathField[i][j] + 1) {
                                possibleXY[0][possibleQuantity] = i + 1;
                                possibleXY[1][possibleQuantity] = j;
                                possibleQuantity++;
                            }
                            totalQuantity++;
                        }
                        if(j - 1 >= 0 && elementsPathField[i][j-1] > 0) {
                            if(elementsPathField[i][j-1] == elementsPathField[i][j] - 1 ||
                                    elementsPathField[i][j-1] == elementsPathField[i][j] + 1) {
                                possibleXY[0][possibleQuantity] = i;
                                possibleXY[1][possibleQuantity] = j - 1;
                                possibleQuantity++;
                            }
                            totalQuantity++;
                        }
                        if(j + 1 < SIZEX && elementsPathField[i][j+1] > 0) {
                            if(elementsPathField[i][j+1] == elementsPathField[i][j] - 1 ||
                                    elementsPathField[i][j+1] == elementsPathField[i][j] + 1) {
                                possibleXY[0][possibleQuantity] = i;
                                possibleXY[1][possibleQuantity] = j + 1;
                                possibleQuantity++;
                            }
                            totalQuantity++;
                        }
                        // One consecutive neighbour makes this cell a path end; a T is offered
                        // only when no other path cell touches it, otherwise a single plain piece
                        // is used.
                        if(possibleQuantity == 1) {
                            //один соседний участок пути
                            if(possibleXY[0][0] == i) {
                                //сосед в той же строке
                                if(totalQuantity == 1) {
                                    int type = Element.rand.nextBoolean() ? Element.STRAIGHT : Element.TRIPLE;
                                    int orient = Element.rand.nextInt(4);
                                    elements[i][j] = new Element(type,orient,j,i);
                                } else {
                                    int type = Element.STRAIGHT;
                                    int orient = Element.rand.nextInt(4);
                                    elements[i][j] = new Element(type,orient,j,i);
                                }
                            } else {
                                //сосед в том же столбце
                                if(totalQuantity == 1) {
                                    int type = (Element.rand.nextBoolean() ? Element.BEND : Element.TRIPLE);
                                    int orient = Element.rand.nextInt(4);
                                    elements[i][j] = new Element(type,orient,j,i);
                                } else {
                                    int type = Element.BEND;
                                    int orient = Element.rand.nextInt(4);
                                    elements[i][j] = new Element(type,orient,j,i);
                                }
                            }
                        } else if(possibleQuantity == 2) {
                            //два соседних участка пути
                            if(possibleXY[0][0] != possibleXY[0][1] &&
                                    possibleXY[1][0] != possibleXY[1][1]) {
                                //путь поворачивает
                                if(totalQuantity == 2) {
                                    int type = (Element.rand.nextBoolean() ? Element.BEND : Element.TRIPLE);
                                    int orient = Element.rand.nextInt(4);
                                    elements[i][j] = new Element(type,orient,j,i);
                                } else {
                                    int type = Element.BEND;
                                    int orient = Element.rand.nextInt(4);
                                    elements[i][j] = new Element(type,orient,j,i);
                                }
                            } else {
                                //путь идёт прямо
                                if(totalQuantity == 2) {
                                    int type = Element.rand.nextBoolean() ? Element.STRAIGHT : Element.TRIPLE;
                                    int orient = Element.rand.nextInt(4);
                                    elements[i][j] = new Element(type,orient,j,i);
                                } else {
                                    int type = Element.STRAIGHT;
                                    int orient = Element.rand.nextInt(4);
                                    elements[i][j] = new Element(type,orient,j,i);
                                }
                            }
                        } else {
                            //Т-элемент
                            int type = Element.TRIPLE;
                            int orient = Element.rand.nextInt(4);
                            elements[i][j] = new Element(type,orient,j,i);
                        }
                    }
                } else {
                    //количество соседей с путём
                    int qty = 0;
                    if(i - 1 >= 0 && elementsPathField[i-1][j] > 0) {
                        qty++;
                    }
                    if(i + 1 < SIZEY && elementsPathField[i+1][j] > 0) {
                        qty++;
                    }
                    if(j - 1 >= 0 && elementsPathField[i][j-1] > 0) {
                        qty++;
                    }
                    if(j + 1 < SIZEX && elementsPathField[i][j+1] > 0) {
                        qty++;
                    }
                    // With fewer than two path neighbours nextInt(5) gives a bend for 0 to 2, a
                    // straight for 3 and a T for 4, that is 3/5, 1/5 and 1/5; two force a
                    // straight, and three or more give a bend or a straight evenly.
                    if(qty < 2) {
                        int rand5 = Element.rand.nextInt(5);
                        int type = (rand5 == 4) ? Element.TRIPLE : (rand5 < 3) ? Element.BEND : Element.STRAIGHT;
                        int orient = Element.rand.nextInt(4);
                        elements[i][j] = new Element(type,orient,j,i);
                    } else if(qty < 3) {
                        int type = Element.STRAIGHT;
                        int orient = Element.rand.nextInt(4);
                        elements[i][j] = new Element(type,orient,j,i);
                    } else {
                        int type = Element.rand.nextBoolean() ? Element.BEND : Element.STRAIGHT;
                        int orient = Element.rand.nextInt(4);
                        elements[i][j] = new Element(type,orient,j,i);
                    }
                }
                // Every piece starts inactive and hidden until the reveal in update reaches it.
                elements[i][j].isActive = false;
                isRenderable[i][j] = false;
                temp[i][j] = false;
                
            }
        }
        // The reveal starts at row 4, columns 3 and 2; every corner is six steps from one of them,
        // so a full reveal takes six steps.
        isRenderable[SIZEY/2][SIZEX/2] = true;
        isRenderable[SIZEY/2][SIZEX/2-1] = true;
        // Fine grids are FACTOR times the board in each direction.
        pathField = new int[SIZEY*FACTOR][SIZEX*FACTOR];
        activeField = new int[SIZEY*FACTOR][SIZEX*FACTOR];
        route = new int[2][SIZEX*4*SIZEY];
        vertexUsed = new boolean[SIZEY*FACTOR][SIZEX*FACTOR];
        field = new boolean[SIZEY*FACTOR][SIZEX*FACTOR];
        elementField = new boolean [FACTOR][FACTOR];

        // Rasterises each piece: the unrotated shape goes into elementField and is then copied
        // into the cell's block of field, turned by orientation quarter turns.
        for(int i=0;i<SIZEY;i++) {
            for(int j=0;j<SIZEX;j++) {
                for(int i0=0;i0<FACTOR;i0++) {
                    for(int j0=0;j0<FACTOR;j0++) {
                        // Cleared for each cell because each case below sets only its own cells.
                        elementField[i0][j0] = false;
                    }
                }
                switch(elements[i][j].type) {
                case Element.STRAIGHT:
                    // Shapes are given before rotation as row and column within the 3x3 block.
                    // The straight is the middle row, the bend joins the top and right through the
                    // centre, and the T adds the left side to that. The lamp is wired as the straight.
                    elementField[1][2] = true;
                    elementField[1][1] = true;
                    elementField[1][0] = true;
                    break;
                case Element.TRIPLE:
                    elementField[0][1] = true;
                    elementField[1][2] = true;
                    elementField[1][1] = true;
                    elementField[1][0] = true;
                    break;
                case Element.BEND:
                    elementField[0][1] = true;
                    elementField[1][2] = true;
                    elementField[1][1] = true;
                    break;
                case Element.LAMP:
                    elementField[1][2] = true;
                    elementField[1][1] = true;
                    elementField[1][0] = true;
                    break;
                }
                // With FACTOR 3 the centre offsets cancel: 0 copies as is, 1 maps (i0,j0) to
                // (j0,2-i0), a clockwise quarter turn with rows going down, 2 maps to (2-i0,2-j0)
                // and 3 to (2-j0,i0). The top stub (0,1) lands on (1,2), (2,1) and (1,0)
                // respectively, and the centre never moves.
                switch(elements[i][j].orientation) {
                case 0:
                    for(int i0=0;i0<FACTOR;i0++) {
                        for(int j0=0;j0<FACTOR;j0++) {
                            field[FACTOR*i+i0][FACTOR*j+j0] = elementField[i0][j0];
                        }
                    }
                    break;
                case 1:
                    for(int i0=0;i0<FACTOR;i0++) {
                        for(int j0=0;j0<FACTOR;j0++) {
                            field[FACTOR*i + (j0 - FACTOR/2) + FACTOR/2]
                              [FACTOR*j - (i0 - FACTOR/2) + FACTOR/2] = elementField[i0][j0];
                        }
                    }
                    break;
                case 2:
                    for(int i0=0;i0<FACTOR;i0++) {
                        for(int j0=0;j0<FACTOR;j0++) {
                            field[FACTOR*i - (i0 - FACTOR/2) + FACTOR/2]
                              [FACTOR*j - (j0 - FACTOR/2) + FACTOR/2] = elementField[i0][j0];
                        }
                    }
                    break;
                case 3:
                    for(int i0=0;i0<FACTOR;i0++) {
                        for(int j0=0;j0<FACTOR;j0++) {
                            field[FACTOR*i - (j0 - FACTOR/2) + FACTOR/2]
                              [FACTOR*j + (i0 - FACTOR/2) + FACTOR/2] = elementField[i0][j0];
                        }
                    }
                    break;
                }
            }
        }
        isCurrentFlow = false;
    }
    
    /**
     * Turns the tapped piece one quarter turn and recomputes the active set; taps in the margins,
     * or while the piece's rotationTime has not passed Element.rotationLimit, are ignored.
     */
    public void tap(Vector2 touchPoint) {
        if(touchPoint.x>borderX && touchPoint.y>borderY) {
            float x = touchPoint.x - borderX;
            float y = touchPoint.y - borderY;
            // Flooring the offset over CELLSIZE gives the cell; a touch at (100, 200) gives
            // offsets 70 and 85, so row 1, column 1.
            int i = (int)FloatMath.floor(y / CELLSIZE);
            int j = (int)FloatMath.floor(x / CELLSIZE);
            // Only upper bounds are checked here because the margin test already made both offsets
            // positive.
            if(i < SIZEY && j < SIZEX) {
                if(elements[i][j].rotationTime > Element.rotationLimit) {
                    elements[i][j].rotateInc();
                    
                    // The block is copied out first because rotating in place would overwrite
                    // cells not yet read.
                    for(int i0=0;i0<FACTOR;i0++) {
                        for(int j0=0;j0<FACTOR;j0++) {
                            elementField[i0][j0] = field[FACTOR*i+i0][FACTOR*j+j0];
                        }                    
                    }
                    // Applies the orientation-1 mapping from the constructor to the block as it
                    // stands, turning it one more clockwise quarter turn.
                    for(int i0=0;i0<FACTOR;i0++) {
                        for(int j0=0;j0<FACTOR;j0++) {
                            field[FACTOR*i + (j0 - FACTOR/2) + FACTOR/2]
                              [FACTOR*j - (i0 - FACTOR/2) + FACTOR/2] = elementField[i0][j0];
                        }
                    }
                    // searchPath rewrites every element's isActive; if any element is active,
                    // current is marked as flowing.
                    searchPath();
                    outer_loop:
                    for(int i1=0;i1<SIZEY;i1++) {
                        for(int j1=0;j1<SIZEX;j1++) {
                            if(elements[i1][j1].isActive) {
                                isCurrentFlow = true;
                                break outer_loop;
                            }
                        }
                    }

                }
            }
        }
    }
    
    /**
     * Prunes dead ends from field, then waves from the plus terminal over what is left; elements
     * are activated only when the wave reaches the minus terminal cell.
     */
    public void eliminationPath() {
        int i, j, l;
        for(i=0;i<SIZEY*FACTOR;i++) {
            for(j=0;j<SIZEX*FACTOR;j++) {
                activeField[i][j] = (field[i][j]) ? 1 : 0;
                pathField[i][j] = 0;
            }
        }
        
        //находим тупиковые поля пути
        boolean noMoreFields = false;
        // Repeats full passes until one removes nothing; each pass drops live cells with exactly
        // one live neighbour, so a dangling branch shrinks from its tip, while cells with no
        // neighbours and closed loops remain.
        while(!noMoreFields) {
            noMoreFields = true;
            for(i=0;i<SIZEY*FACTOR;i++) {
                for(j=0;j<SIZEX*FACTOR;j++) {
                    if(activeField[i][j] == 1) {
                        l = 0;
                        if(i + 1 < SIZEY*FACTOR) {
                            l+=activeField[i+1][j];
                        }
                        if(i - 1 >= 0) {
                            l+=activeField[i-1][j];
                        }
                        if(j + 1 < SIZEX*FACTOR) {
                            l+=activeField[i][j+1];
                        }
                        if(j - 1 >= 0) {
                            l+=activeField[i][j-1];
                        }
                        //учитываем связь с клеммой
                        if((i == minusPosition*FACTOR+1 && j == SIZEX*FACTOR - 1) ||
                                (i == plusPosition*FACTOR+1 && j == 0)) {
                            l++;
                        }
                        if(l == 1) {
                            noMoreFields = false;
                            activeField[i][j] = 0;
                        }
                    }
                }
            }
        }
        // Both terminal cells must survive pruning before the wave runs; otherwise pathField stays
        // all zero and no element is activated.
        if(activeField[plusPosition*FACTOR+1][0] == 1 &&
                activeField[minusPosition*FACTOR+1][SIZEX*FACTOR - 1] == 1) {
            pathField[plusPosition*FACTOR+1][0] = 1;
            maxFieldNumber = 1;
            boolean noMorePath = false;
            // Wave: each pass gives the label maxFieldNumber+1 to unlabelled live neighbours of
            // cells labelled maxFieldNumber. The loop ends after a pass that labels nothing,
            // leaving maxFieldNumber one past the largest label.
            while(!noMorePath) {
                noMorePath = true;
                for(i=0;i<SIZEY*FACTOR;i++) {
                    for(j=0;j<SIZEX*FACTOR;j++) {
                        if(pathField[i][j] == maxFieldNumber) {
                            if(i+1 < SIZEY*FACTOR && activeField[i+1][j] == 1 && pathField[i+1][j] == 0) {
                                pathField[i+1][j] = maxFieldNumber + 1;
                                noMorePath = false;
                            }
                            if(i-1 >= 0 && activeField[i-1][j] == 1 && pathField[i-1][j] == 0) {
                                pathField[i-1][j] = maxFieldNumber + 1;
                                noMorePath = false;
                            }
                            if(j+1 < SIZEX*FACTOR && activeField[i][j+1] == 1 && pathField[i][j+1] == 0) {
                                pathField[i][j+1] = maxFieldNumber + 1;
                                noMorePath = false;
                            }
                            if(j-1 > 0 && activeField[i][j-1] == 1 && pathField[i][j-1] == 0) {
                                pathField[i][j-1] = maxFieldNumber + 1;
                                noMorePath = false;
                            }
                        }
                    }
                }
                maxFieldNumber ++;
            }
        }
        // All elements are cleared first so that pieces from an earlier state do not stay active.
        for(i=0;i<SIZEY;i++) {
            for(j=0;j<SIZEX;j++) {
                elements[i][j].isActive = false;
            }
        }
        // Each element whose block centre got any label becomes active, which includes labelled
        // cells that are not between the terminals.
        if(pathField[minusPosition*FACTOR+1][SIZEX*FACTOR-1] > 0) {
            for(i=0;i<SIZEY;i++) {
                for(j=0;j<SIZEX;j++) {
                    if(pathField[FACTOR*i+1][FACTOR*j+1] > 0) {//активируем
                        elements[i][j].isActive = true;
                    }
                }
            }
        }
        
        
        
    }
        
    
    /**
     * Same wave and activation as eliminationPath but over raw field without pruning, so pieces on
     * branches hanging off a connected route are activated too; activeField is only cleared.
     */
    public void wavePath() {
        int i, j;
        for(i=0;i<SIZEY*FACTOR;i++) {
            for(j=0;j<SIZEX*FACTOR;j++) {
                pathField[i][j] = 0;
                activeField[i][j] = 0;
            }
        }
        // If no wire touches the plus terminal nothing is seeded, the first pass finds no label 1,
        // and the loop stops at once.
        if(field[plusPosition*FACTOR+1][0]) {
            pathField[plusPosition*FACTOR+1][0] = 1;
        }
        boolean noMorePath = false;
        maxFieldNumber = 1;
        while(!noMorePath) {
            noMorePath = true;
            for(i=0;i<SIZEY*FACTOR;i++) {
                for(j=0;j<SIZEX*FACTOR;j++) {
                    if(pathField[i][j] == maxFieldNumber) {
                        if(i+1 < SIZEY*FACTOR && field[i+1][j] && pathField[i+1][j] == 0) {
                            pathField[i+1][j] = maxFieldNumber + 1;
                            noMorePath = false;
                        }
                        if(i-1 >= 0 && field[i-1][j] && pathField[i-1][j] == 0) {
                            pathField[i-1][j] = maxFieldNumber + 1;
                            noMorePath = false;
                        }
                        if(j+1 < SIZEX*FACTOR && field[i][j+1] && pathField[i][j+1] == 0) {
                            pathField[i][j+1] = maxFieldNumber + 1;
                            noMorePath = false;
                        }
                        if(j-1 > 0 && field[i][j-1] && pathField[i][j-1] == 0) {
                            pathField[i][j-1] = maxFieldNumber + 1;
                            noMorePath = false;
                        }
                    }
                }
            }
            maxFieldNumber ++;
        }
        
        for(i=0;i<SIZEY;i++) {
            for(j=0;j<SIZEX;j++) {
                elements[i][j].isActive = false;
            }
        }
        if(pathField[minusPosition*FACTOR+1][SIZEX*FACTOR-1] > 0) {
            for(i=0;i<SIZEY;i++) {
                for(j=0;j<SIZEX;j++) {
                    if(pathField[FACTOR*i+1][FACTOR*j+1] > 0) {//активируем
                        elements[i][j].isActive = true;
                    }
                }
            }
        }
    }
    
    /**
     * Activates exactly the elements whose block centre lies on at least one simple route of fine
     * cells from the plus terminal cell to the minus terminal cell, found by exhaustive
     * backtracking in findRoute.
     */
    public void searchPath() {
        int i, j;
        for(i=0;i<SIZEY*FACTOR;i++) {
            for(j=0;j<SIZEX*FACTOR;j++) {
                pathField[i][j] = 0;
                activeField[i][j] = 0;
                vertexUsed[i][j] = false;
            }
        }
        // The search starts only when the plus terminal cell has wire; that cell is pushed on
        // route and marked used so that no route passes back through it.
        if(field[plusPosition*FACTOR+1][0]) {
            routeLength = 1;
            route[0][0] = plusPosition*FACTOR+1;
            route[1][0] = 0;
            vertexUsed[plusPosition*FACTOR+1][0] = true;
            findRoute(plusPosition*FACTOR+1,0);
        }
        for(i=0;i<SIZEY;i++) {
            for(j=0;j<SIZEX;j++) {
                if(activeField[FACTOR*i+1][FACTOR*j+1] > 0) {
                    elements[i][j].isActive = true;
                } else {
                    elements[i][j].isActive = false;
                }
            }
        }
    }
    /**
     * Depth-first backtracking from (i, j), trying down, up, right, then left. Each step marks the
     * cell used, pushes it, recurses, then unmarks and pops it, so every simple route is explored;
     * the work can grow quickly with the number of loops in the wiring.
     */
    private void findRoute(int i, int j) {
        // At the minus terminal cell the whole route, start included, is marked in activeField and
        // the search does not go past it; reusing i as the loop counter is harmless because the
        // method returns.
        if(i == minusPosition*FACTOR+1 && j == SIZEX*FACTOR-1) {
            //дошли до минусовой клеммы - отмечаем весь текущий маршрут
            for(i=0;i<routeLength;i++) {
                activeField[route[0][i]][route[1][i]] = 1;
            }
            return;
        }
        
        if(i+1 < SIZEY*FACTOR && field[i+1][j] && !vertexUsed[i+1][j]) {
            vertexUsed[i+1][j] = true;
            route[0][routeLength] = i+1;
            route[1][routeLength] = j;
            routeLength++;
            findRoute(i+1,j);
            // Undoing the mark lets later branches use this cell in a different route.
            vertexUsed[i+1][j] = false;
            routeLength--;
        }
        if(i-1 >= 0 && field[i-1][j] && !vertexUsed[i-1][j]) {
            vertexUsed[i-1][j] = true;
            route[0][routeLength] = i-1;
            route[1][routeLength] = j;
            routeLength++;
            findRoute(i-1,j);
            vertexUsed[i-1][j] = false;
            routeLength--;
        }
        if(j+1 <SIZEX*FACTOR && field[i][j+1] && !vertexUsed[i][j+1]) {
            vertexUsed[i][j+1] = true;
            route[0][routeLength] = i;
            route[1][routeLength] = j+1;
            routeLength++;
            findRoute(i,j+1);
            vertexUsed[i][j+1] = false;
            routeLength--;
        }
        if(j-1 > 0 && field[i][j-1] && !vertexUsed[i][j-1]) {
            vertexUsed[i][j-1] = true;
            route[0][routeLength] = i;
            route[1][routeLength] = j-1;
            routeLength++;
            findRoute(i,j-1);
            vertexUsed[i][j-1] = false;
            routeLength--;
        }
    }

    /**
     * Advances the reveal and then the visible pieces; it expects the elapsed seconds since the
     * last call.
     */
    public void update(float deltaTime) {
        time+=deltaTime;
        int i;
        // A step spreads every revealed cell to its four neighbours through temp, so a cell
        // revealed in this step does not spread again until the next step.
        if(time > prepareStep && !isPrepareComplete) {
            time = 0;
            for(i=0;i<SIZEY;i++) {
                for(int j=0;j<SIZEX;j++) {
                    if(isRenderable[i][j]) {
                        if(i - 1 >= 0) {
                            temp[i-1][j] = true;
                        }
                        if(i + 1 < SIZEY) {
                            temp[i+1][j] = true;
                        }
                        if(j - 1 >= 0) {
                            temp[i][j-1] = true;
                        }
                        if(j + 1 < SIZEX) {
                            temp[i][j+1] = true;
                        }
                    }
                }
            }
            // Assumed complete, then cleared below if any cell is still hidden.
            isPrepareComplete = true;
            for(i=0;i<SIZEY;i++) {
                for(int j=0;j<SIZEX;j++) {
                    isRenderable[i][j] = isRenderable[i][j] || temp[i][j];
                    isPrepareComplete = (isPrepareComplete && isRenderable[i][j]);
                }
            }
            // Once every cell is shown, all elements are flagged prepared and no further reveal
            // steps run.
            if(isPrepareComplete) 
            {
                for(i=0;i<SIZEY;i++) {
                    for(int j=0;j<SIZEX;j++) {
                        elements[i][j].isPrepared = true;
                    }
                }
            }
        }
        // Only revealed elements are advanced each frame; hidden ones are left untouched until the
        // reveal reaches them.
        for(i=0;i<SIZEY;i++) {
            for(int j=0;j<SIZEX;j++) {
                if(isRenderable[i][j]) {
                    elements[i][j].update(deltaTime);
                }
            }
        }
    }
}
