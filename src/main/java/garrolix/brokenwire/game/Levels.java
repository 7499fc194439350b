/*
 * Builds the wire route for a level on a grid of World.SIZEY rows by World.SIZEX columns. It
 * writes the route into the caller's array as 1, 2, 3 and so on along the route, with 0 elsewhere.
 * Level 0 of complexity 0 is copied from fixed tables; every other level comes from the shared
 * Element generator seeded by complexity and level, so the same pair always gives the same route.
 * A random depth-first walk from the plus end in column 0 numbers a scratch grid, and the route is
 * read back from the minus end in the last column. All working state sits in static fields, so
 * calls must not overlap.
 */
package garrolix.brokenwire.game;

import java.util.Random;

public class Levels
{
	/**
	 * Rows are y and columns are x; cells 1 to 11 run from row 1, column 0 to row 6, column 5.
	 * createLevel reads sizeY rows by sizeX columns from it, so the table must be at least that
	 * large.
	 */
	public static int firstLevelPathField[][]=
	{
		{0,0,0,0,0,0},
		{1,2,3,0,0,0},
		{0,0,4,0,0,0},
		{0,0,5,0,0,0},
		{0,0,6,7,8,0},
		{0,0,0,0,9,0},
		{0,0,0,0,10,11},
		{0,0,0,0,0,0},
		{0,0,0,0,0,0}
	};
	
	public static int firstLevelElementType[][]=
	{
		{0,0,0,0,0,0},
		{0,1,2,0,0,0},
		{0,0,1,0,0,0},
		{0,0,0,0,0,0},
		{0,0,1,0,2,0},
		{0,0,0,0,1,0},
		{0,0,0,0,2,1},
		{0,0,0,0,0,0},
		{0,0,0,0,0,0}
	};
	
	public static int firstLevelElementOrientation[][]=
	{
		{0,0,0,0,0,0},
		{1,2,2,0,0,0},
		{0,0,1,0,0,0},
		{0,0,1,0,0,0},
		{0,0,1,2,2,0},
		{0,0,0,0,3,0},
		{0,0,0,0,0,0},
		{0,0,0,0,0,0},
		{0,0,0,0,0,0}
	};
	
	public static int levelPackSNum=45;
	public static int levelsInPack=20;
	static int plusPos,minusPos;
	static int sizeX,sizeY;
	static Random rand;
	static int[][] pathField,helpPathField;
	/**
	 * path must hold sizeY rows of sizeX cells. plusY and minusY are the rows where the route
	 * meets the first and last columns, and both are ignored for the fixed first level.
	 */
	public static void createLevel(
					int[][] path,int plusY,int minusY,int complexity,int levelNum)
	{
		sizeX=World.SIZEX;
		sizeY=World.SIZEY;
		minusPos=minusY;
		plusPos=plusY;
		helpPathField=new int[sizeY][sizeX];
		for(int s1=0;s1<sizeY;s1++)
			for(int s2=0;s2<sizeX;s2++)
			{
				path[s1][s2]=0;
				helpPathField[s1][s2]=0;
			}
		pathField=path;
		rand=Element.rand;
		if(complexity==0 && levelNum==0)
		{
			for(int s1=0;s1<sizeY;s1++)
				for(int s2=0;s2<sizeX;s2++)
					pathField[s1][s2]=firstLevelPathField[s1][s2];
			return;
		}
		// For example, complexity 2 and level 7 give seed 207.
		int seed=complexity*100+levelNum;
		rand.setSeed(seed);
		// Starts at column 0 with number 1. Each visited cell tries all four neighbors, so every
		// cell of the grid gets a number.
		getPathField(plusPos,0,1);
		getPath(minusPos,sizeX-1);
	}
	
	/**
	 * Walks downhill, moving each step to the first neighbor (up, down, left, right) numbered one
	 * less, and copies the numbers into pathField. Any cell numbered k>1 has its depth-first
	 * parent beside it holding k-1, and only the start holds 1, so the walk ends at the plus end.
	 */
	private static void getPath(int i, int j)
	{
		pathField[i][j]=helpPathField[i][j];
		if(i-1>=0 && helpPathField[i-1][j]==helpPathField[i][j]-1)
			getPath(i-1,j);
		else
		if(i+1<sizeY && helpPathField[i+1][j]==helpPathField[i][j]-1)
			getPath(i+1,j);
		else
		if(j-1>=0 && helpPathField[i][j-1]==helpPathField[i][j]-1)
			getPath(i,j-1);
		else
		if(j+1<sizeX && helpPathField[i][j+1]==helpPathField[i][j]-1)
			getPath(i,j+1);
	}

	private static void getPathField(int i, int j, int n)
	{
		// A cell keeps the first number it gets, which is its depth in the walk. The recursion can
		// go as deep as the number of cells.
		if(helpPathField[i][j]!=0)
		{
			return;
		}
		boolean wasAround[]=new boolean[4];
		helpPathField[i][j]=n;
		for(int t=0;t<4;t++)
		{
			// pick a random direction among those not tried yet
			int nextInd=rand.nextInt(4-t);
			int ind=0;
			// ind counts every slot passed while c counts only untried ones, so ind ends one past
			// the chosen slot and is the 1-based direction. For example, with nothing tried and
			// nextInd 2, ind ends at 3, which is left.
			for(int c=0;c<=nextInd;ind++)
			{
				if(wasAround[ind])
					continue;
				c++;
			}
			wasAround[ind-1]=true;
			switch(ind)
			{
			case 1:
				if(i-1>=0)
					getPathField(i-1,j,n+1);
				break;
			case 2:
				if(i+1<sizeY)
					getPathField(i+1,j,n+1);
				break;
			case 3:
				if(j-1>=0)
					getPathField(i,j-1,n+1);
				break;
			case 4:
				if(j+1<sizeX)
					getPathField(i,j+1,n+1);
				break;
			}
		}
	}

	/**
	 * Puts three walls of -1 in columns disp, disp+2 and disp+4. Each wall covers sizeY-1 rows,
	 * and the spare row alternates: with distType 0, wall 0 leaves row 0 open and wall 1 leaves
	 * the last row open.
	 */
	private static void prepareLabirint()
	{
		int disp=rand.nextInt(2);
		int distType=rand.nextInt(2);
		int trenchNumb[]=new int[3];
		for(int ind=0;ind<3;ind++)
			trenchNumb[ind]=rand.nextInt(3);
		for(int ind=0;ind<3;ind++)
		{
			for(int tr=0;tr<sizeY-1;tr++)
			{
				int var=0;
				if(distType==0)
				{
					var+=(ind+1)%2;
				}
				else
				{
					var+=ind%2;
				}
				helpPathField[tr+var][ind*2+disp]=-1;
			}
		}
		// With disp 0 the first wall lies in column 0 and would cover the plus end, so that cell
		// is cleared; otherwise the minus end cell is cleared.
		if(disp==0) 
			helpPathField[plusPos][0]=0;
		else 
			helpPathField[minusPos][sizeX-1]=0;
		// Opens up to two more gaps in each wall, at random rows inside the span that wall covers.
		for(int ind=0;ind<3;ind++)
		{
			for(int tr=0;tr<trenchNumb[ind];tr++)
			{
				int var=rand.nextInt(sizeY-1);
				if(distType==0)
				{
					var+=(ind+1)%2;
				}
				else
				{
					var+=ind%2;
				}
				helpPathField[var][ind*2+disp]=0;
			}
		}
	}

	/**
	 * Flood fill: each pass gives every 0 cell next to a cell numbered distance the number
	 * distance+1, and it stops after a pass that changes nothing. Walls of -1 never match 0, so
	 * they block it. The start cell must already hold 1.
	 */
	private static void tracePath()
	{
		boolean noMoreFields;
		for(int distance=1;;distance++)
		{
			noMoreFields=true;
			for(int ind1=0;ind1<sizeY;ind1++)
				for(int ind2=0;ind2<sizeX;ind2++)
				{
					if(helpPathField[ind1][ind2]==distance)
					{
						// Nothing spreads from the minus end, so the route cannot pass through it.
						if(ind1==minusPos && ind2==sizeX-1)
							continue;
						// search up
						if(ind1-1>=0)
						{
							if(helpPathField[ind1-1][ind2]==0)
							{
								noMoreFields=false;
								helpPathField[ind1-1][ind2]=distance+1;
							}
						}
						// search down
						if(ind1+1<sizeY)
						{
							if(helpPathField[ind1+1][ind2]==0)
							{
								noMoreFields=false;
								helpPathField[ind1+1][ind2]=distance+1;
							}
						}
						// search left
						if(ind2-1>=0)
						{
							if(helpPathField[ind1][ind2-1]==0)
							{
								noMoreFields=false;
								helpPathField[ind1][ind2-1]=distance+1;
							}
						}
						// search right
						if(ind2+1<sizeX)
						{
							if(helpPathField[ind1][ind2+1]==0)
							{
								noMoreFields=false;
								helpPathField[ind1][ind2+1]=distance+1;
							}
						}
					}
				}
			if(!noMoreFields) 
				continue; 
			else
				break;
		}
		// The minus end gets one more than its highest neighbor above, below or to the left. The
		// loop then steps to a neighbor one lower each time, writing into pathField, until the
		// plus end holds a number.
		int max=0;
		if(minusPos>0 && helpPathField[minusPos-1][sizeX-1]>max)
			max=helpPathField[minusPos-1][sizeX-1];
		if(minusPos<sizeY-1 && helpPathField[minusPos+1][sizeX-1]>max)
			max=helpPathField[minusPos+1][sizeX-1];
		if(helpPathField[minusPos][sizeX-2]>max)
			max=helpPathField[minusPos][sizeX-2];
		helpPathField[minusPos][sizeX-1]=max+1;
		pathField[minusPos][sizeX-1]=helpPathField[minusPos][sizeX-1];
		int ind1=minusPos;
		int ind2=sizeX-1;
		do
		{
			if(ind1-1>=0)
				if(helpPathField[ind1-1][ind2]==helpPathField[ind1][ind2]-1)
				{
					pathField[ind1-1][ind2]=helpPathField[ind1][ind2]-1;
					ind1--;
					continue;
				}
			if(ind1+1<sizeY)
				if(helpPathField[ind1+1][ind2]==helpPathField[ind1][ind2]-1)
				{
					pathField[ind1+1][ind2]=helpPathField[ind1][ind2]-1;
					ind1++;
					continue;
				}
			if(ind2-1>=0)
				if(helpPathField[ind1][ind2-1]==helpPathField[ind1][ind2]-1)
				{
					pathField[ind1][ind2-1]=helpPathField[ind1][ind2]-1;
					ind2--; 
					continue;
				}
			if(ind2+1<sizeX)
				if(helpPathField[ind1][ind2+1]==helpPathField[ind1][ind2]-1)
				{
					pathField[ind1][ind2+1]=helpPathField[ind1][ind2]-1;
					ind2++;
					continue;
				}
		}
		while(pathField[plusPos][0]==0);
	}
}
