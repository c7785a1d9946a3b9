package de.melletor.opint.ois.exchange;

public class RangeImpl implements Range
  {
  
  /**
   * [0,-1] is the empty range: getSize() returns 0.
   */
  public RangeImpl()
    { this(0,-1); } 
  
  /**
   * No check that min <= max; max below min means an empty range.
   */
  public RangeImpl(int min, int max)
    {
    setMin(min);
    setMax(max);
    }
  
  public RangeImpl( Range _range)
    { this(_range.getMin(), _range.getMax()); }
  
  /**
   * Schneidet diesen Bereich mit dem übergebenen Range
   */
  public void cutWith( Range range)
    { 
    // Intersection; may leave max below min, e.g. [1,3] cut with [5,9] gives [5,3], size -1.
    if( this.getMin() < range.getMin() )  this.setMin(  range.getMin());
    if( this.getMax() > range.getMax() )  this.setMax(  range.getMax() );
    }
  
    /**
     * Gibt eine Kopie dieses Bereichs zurück
     */
    public Range getClone()
      { return new RangeImpl(this); }
    
    /**
     * Both ends inclusive: [3,7] has size 5.
     */
    public int getSize()
      { return getMax() - getMin() + 1; }
  
  public boolean equals(Object o)
    {
    if( !(o instanceof Range) )
      return false;
    if( ((Range)o).getMin() == this.getMin() && ((Range)o).getMax() == this.getMax() )
      return true;
    return false;
    }

public int hashCode()
  { return 100 * getMax() + 10 * getMin(); }
  
  public int getMax()
    { return max; }

  public int getMin()
    { return min; }

  /**
   * Verschiebt die Obergrenze, wenn newMax kleiner als die aktuelle
   */
  public void lowerUpperBorder( int newMax )
    {
    if( newMax < this.getMax())
      setMax( newMax );
    }

  public void setMax(int max)
    {
    this.max = max;
    }

  public void setMin(int min)
    {
    this.min = min;
    }
  
  public void doAdd(Range range)
    { 
    // Grows to cover both ranges, gap included: [1,2] plus [5,6] gives [1,6].
    if( this.getMin() > range.getMin() )  this.setMin(  range.getMin());
    if( this.getMax() < range.getMax() )  this.setMax(  range.getMax() );
    }
  
  public void doSub(Range range)
    { 
    // Removes one side only: [1,10] minus [4,6] gives [1,3], minus [0,3] gives [4,10].
    Range cut = this.getClone();
    cut.cutWith(range);
    if( cut.getSize() <=0)
      {
      // gar keine Trefferliste...
      }
    else
      {
      // Fallunterscheidung nach links oder rechts
      if( cut.getMin() > this.getMin())
        {
        // dann kann man rechts einen Teilbereich löschen
        this.setMax(cut.getMin()-1);
        }
      else
        {
        // dann kann man links einen Teilbereich löschen
        this.setMin(cut.getMax()+1);
        }
      }
    }
  
  protected int min, max;

public String toString()
  { return "Range [" + min +","+ max + "] "; }

  }
