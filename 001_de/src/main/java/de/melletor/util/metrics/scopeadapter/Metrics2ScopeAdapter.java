/*
 * Turns each metric request into a node of a scope-control program tree and wraps that node in a
 * new metric object. The path and name are joined with a dot, split into tokens and walked down
 * from the program tree, creating missing compound nodes, so calls with the same name and path
 * reach the same node while each returned wrapper is new. The set methods build the wrapper and
 * then call setCurrent, and the create methods only build it. The increment and decrement methods
 * read the type of the stored "current" to choose the wrapper's number type. The adapter has no
 * fields besides its static singleton.
 */
package de.melletor.util.metrics.scopeadapter;

import de.melletor.util.PropertyHelper;
import de.melletor.util.metrics.Metric;
import de.melletor.util.metrics.MetricsAdapter;
import de.melletor.util.metrics.NumericMetric;
import de.melletor.util.metrics.NumericMinMaxMetric;
import de.melletor.util.metrics.TimerMetric;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueTypes;

import java.util.Date;
import java.util.StringTokenizer;

/**
 * Implementation of the {@link MetricsAdapter} which handles the metrics operations and stores all the metrics values inside the scopecontrol.
 *
 */
public class Metrics2ScopeAdapter implements MetricsAdapter {

    /**
     * Instance of the singleton hold of the {@code MetricsAdapter}
     */
    private static MetricsAdapter _singleton = null;

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.util.metrics.MetricsAdapter#setWithMinMax(java.lang.Number, java.lang.String, java.lang.String)
     */
    @Override
    public NumericMinMaxScopeMetric setWithMinMax( Number value, String name, String path ) {
        ValueCompound valuesNode = getValuesNode( name, path );
        NumericMinMaxScopeMetric metric = new NumericMinMaxScopeMetric( value, valuesNode );
        // setCurrent also runs updateMinMaxValue. On a node whose min was only just created, the
        // first value sets both min and max, so a 7 gives min 7 and max 7.
        metric.setCurrent( value );
        return metric;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.util.metrics.MetricsAdapter#set(java.lang.Number, java.lang.String, java.lang.String)
     */
    @Override
    public NumericMetric set( Number value, String name, String path ) {
        ValueCompound valuesNode = getValuesNode( name, path );
        NumericScopeMetric metric = new NumericScopeMetric( value, valuesNode );
        // setCurrent performs the write; the create methods further down stop after the
        // constructor.
        metric.setCurrent( value );
        return metric;
    }

    @Override
    public Metric<String> set( String value, String name, String path ) {
        ValueCompound valuesNode = getValuesNode( name, path );
        StringScopeMetric metric = new StringScopeMetric( value, valuesNode );
        metric.setCurrent( value );
        return metric;
    }

    @Override
    public Metric<Date> set( Date value, String name, String path ) {
        ValueCompound valuesNode = getValuesNode( name, path );
        DateScopeMetric metric = new DateScopeMetric( value, valuesNode );
        // A null value gets past the constructor, which maps it to 0, but then throws
        // NullPointerException in setCurrent.
        metric.setCurrent( value );
        return metric;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.util.metrics.MetricsAdapter#increment(java.lang.String, java.lang.String)
     */
    @Override
    public synchronized NumericMetric increment( String name, String path ) {
        // The four counter methods are synchronized on the singleton, so their read-and-write of a
        // counter cannot interleave with one another. The set and create methods are not
        // synchronized.
        ValueCompound valuesNode = getValuesNode( name, path );
        // If a "current" child already exists, its type decides which number type the counter is
        // wrapped with.
        Value current = valuesNode.get( "current" );
        NumericScopeMetric metric = null;
        if ( current != null ) {
            // Any other stored type, such as int, float or double, falls through to the Integer
            // branch.
            switch ( current.getType() ) {
                case ValueTypes.T_SHORT:
                    metric = new NumericScopeMetric( new Short( (short) 0 ), valuesNode );
                    // Java promotes a short plus an int to an int, so setCurrent receives an
                    // Integer here rather than a Short. The byte branch does the same.
                    metric.setCurrent( metric.getCurrent().shortValue() + 1 );
                    break;
                case ValueTypes.T_LONG:
                    metric = new NumericScopeMetric( new Long( 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().longValue() + 1 );
                    break;
                case ValueTypes.T_BYTE:
                    metric = new NumericScopeMetric( new Byte( (byte) 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().byteValue() + 1 );
                    break;
                default:
                    metric = new NumericScopeMetric( new Integer( 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().intValue() + 1 );
                    break;
            }
        } else { // create default metric with long value
            metric = new NumericScopeMetric( new Long( 0 ), valuesNode );
            metric.setCurrent( metric.getCurrent().longValue() + 1 );
        }
        return metric;
    }

    @Override
    public synchronized NumericMinMaxMetric incrementWithMinMax( String name, String path ) {
        // Picks the type the same way as increment. On a node with no "min" yet, the wrapper
        // creates min and max typed after the zero passed in, so a fresh counter gets long min and
        // max.
        ValueCompound valuesNode = getValuesNode( name, path );
        Value current = valuesNode.get( "current" );
        NumericMinMaxScopeMetric metric = null;
        if ( current != null ) {
            switch ( current.getType() ) {
                case ValueTypes.T_SHORT:
                    metric = new NumericMinMaxScopeMetric( new Short( (short) 0 ), valuesNode );
                    // setCurrent also runs updateMinMaxValue, which compares through
                    // NumberScopeComparator using the stored type of min and max.
                    metric.setCurrent( metric.getCurrent().shortValue() + 1 );
                    break;
                case ValueTypes.T_LONG:
                    metric = new NumericMinMaxScopeMetric( new Long( 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().longValue() + 1 );
                    break;
                case ValueTypes.T_BYTE:
                    metric = new NumericMinMaxScopeMetric( new Byte( (byte) 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().byteValue() + 1 );
                    break;
                default:
                    metric = new NumericMinMaxScopeMetric( new Integer( 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().intValue() + 1 );
                    break;
            }
        } else { // create default metric with long value
            metric = new NumericMinMaxScopeMetric( new Long( 0 ), valuesNode );
            metric.setCurrent( metric.getCurrent().longValue() + 1 );
        }
        return metric;
    }

    @Override
    public synchronized NumericMetric decrement( String name, String path ) {
        // Mirrors increment step for step but subtracts one. The short and byte branches likewise
        // hand setCurrent an Integer.
        ValueCompound valuesNode = getValuesNode( name, path );
        Value current = valuesNode.get( "current" );
        NumericScopeMetric metric = null;
        if ( current != null ) {
            switch ( current.getType() ) {
                case ValueTypes.T_SHORT:
                    metric = new NumericScopeMetric( new Short( (short) 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().shortValue() - 1 );
                    break;
                case ValueTypes.T_LONG:
                    metric = new NumericScopeMetric( new Long( 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().longValue() - 1 );
                    break;
                case ValueTypes.T_BYTE:
                    metric = new NumericScopeMetric( new Byte( (byte) 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().byteValue() - 1 );
                    break;
                default:
                    metric = new NumericScopeMetric( new Integer( 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().intValue() - 1 );
                    break;
            }
        } else { // create default metric with long value
            metric = new NumericScopeMetric( new Long( 0 ), valuesNode );
            metric.setCurrent( metric.getCurrent().longValue() - 1 );
        }
        return metric;
    }

    @Override
    public synchronized NumericMinMaxMetric decrementWithMinMax( String name, String path ) {
        // Mirrors incrementWithMinMax with minus one, so a falling counter pushes min down while
        // max keeps the highest value seen.
        ValueCompound valuesNode = getValuesNode( name, path );
        Value current = valuesNode.get( "current" );
        NumericMinMaxScopeMetric metric = null;
        if ( current != null ) {
            switch ( current.getType() ) {
                case ValueTypes.T_SHORT:
                    metric = new NumericMinMaxScopeMetric( new Short( (short) 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().shortValue() - 1 );
                    break;
                case ValueTypes.T_LONG:
                    metric = new NumericMinMaxScopeMetric( new Long( 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().longValue() - 1 );
                    break;
                case ValueTypes.T_BYTE:
                    metric = new NumericMinMaxScopeMetric( new Byte( (byte) 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().byteValue() - 1 );
                    break;
                default:
                    metric = new NumericMinMaxScopeMetric( new Integer( 0 ), valuesNode );
                    metric.setCurrent( metric.getCurrent().intValue() - 1 );
                    break;
            }
        } else { // create default metric with long value
            metric = new NumericMinMaxScopeMetric( new Long( 0 ), valuesNode );
            metric.setCurrent( metric.getCurrent().longValue() - 1 );
        }
        return metric;
    }

    /*
     * (non-Javadoc)
     * @see de.melletor.util.metrics.MetricsAdapter#startTimer(java.lang.String, java.lang.String)
     */
    @Override
    public TimerMetric startTimer( String name, String path ) {
        // stopTimer never receives this wrapper; a start and a stop share only the node found for
        // the same name and path.
        ValueCompound valuesNode = getValuesNode( name, path );
        TimerScopeMetric stopWatch = new TimerScopeMetric( valuesNode );
        stopWatch.start();
        return stopWatch;
    }

    /*
     * (non-Javadoc)
     * @see de.melletor.util.metrics.MetricsAdapter#stopTimer(java.lang.String, java.lang.String)
     */
    @Override
    public TimerMetric stopTimer( String name, String path ) {
        // A stop with no earlier start still creates the path's nodes, because getNode creates
        // whatever is missing.
        ValueCompound valuesNode = getValuesNode( name, path );
        TimerScopeMetric stopWatch = new TimerScopeMetric( valuesNode );
        stopWatch.stop();
        return stopWatch;
    }

    private ValueCompound getValuesNode( String name, String path ) {
        // For example, path "app.db" and name "query" walk app, then db, then query. A null path
        // becomes the text "null" and so a node with that name.
        return getNode( path + "." + name );
    }

    /**
     * Walks the dot-separated path below the program tree and creates missing nodes on the way.
     */
    private ValueCompound getNode( String path ) {
        // The root is looked up again on every call, so each lookup reads the property and
        // resolves the scope control afresh.
        ValueCompound programTree = getRootValue();
        // StringTokenizer drops empty tokens, so leading, trailing or doubled dots add no levels:
        // ".a..b." walks a and then b. A path made only of dots returns the program tree itself.
        StringTokenizer stringTokenizer = new StringTokenizer( path, "." );
        ValueCompound node = programTree;
        while ( stringTokenizer.hasMoreTokens() ) {
            String nodeName = stringTokenizer.nextToken();
            // The cast expects every child along the way to be a compound. A token that names an
            // existing leaf, such as a metric's "current", throws ClassCastException.
            ValueCompound subNode = (ValueCompound) node.get( nodeName );
            if ( subNode == null ) {
                // The new compound gets node as its parent argument and becomes the node for the
                // next token.
                subNode = ValueCompound.getValue( nodeName, node, "", "", (byte) 4, 4 );
            }
            node = subNode;
        }
        return node;
    }

    ValueCompound getRootValue() {
        ScopeControl scopeControl = this.getScopeControl();
        ValueCompound programTree = scopeControl.getRoot().getProgramTree();
        return programTree;
    }

    private ScopeControl getScopeControl() {
        // The scope-control name is read from the property
        // "Metrics2ScopeAdapter.ScopeControlName", with "pac" passed as the default.
        String scopeControlName = PropertyHelper.getProperty( Metrics2ScopeAdapter.class.getSimpleName() + ".ScopeControlName", "pac" );
        ScopeControl scopeControl = ScopeControl.getScopeControl( scopeControlName, null );
        return scopeControl;
    }

    /**
     * Get/create the {@link MetricsAdapter} which handles all the requests of the metric-interface.
     *
     * @return
     */
    public static synchronized MetricsAdapter getInstance() {
        // The instance is created lazily inside a synchronized method, so concurrent first callers
        // all get the same instance.
        if ( null == _singleton ) {
            _singleton = new Metrics2ScopeAdapter();
        }
        return _singleton;
    }

    @Override
    public NumericMinMaxMetric createNumericWithMinMax( Number value, String name, String path ) {
        // Unlike setWithMinMax, no setCurrent follows, so this call does not update min or max;
        // the value only reaches the constructor.
        ValueCompound valuesNode = getValuesNode( name, path );
        NumericMinMaxScopeMetric metric = new NumericMinMaxScopeMetric( value, valuesNode );
        return metric;
    }

    @Override
    public NumericMetric createNumeric( Number value, String name, String path ) {
        ValueCompound valuesNode = getValuesNode( name, path );
        NumericScopeMetric metric = new NumericScopeMetric( value, valuesNode );
        return metric;
    }

    @Override
    public Metric<String> createString( String name, String path ) {
        ValueCompound valuesNode = getValuesNode( name, path );
        // The empty string is the wrapper's initial value, and nothing is written through
        // setCurrent.
        StringScopeMetric metric = new StringScopeMetric( "", valuesNode );
        return metric;
    }

    @Override
    public Metric<Date> createDate( String name, String path ) {
        ValueCompound valuesNode = getValuesNode( name, path );
        // The current time serves as the initial date, and no setCurrent call follows.
        DateScopeMetric metric = new DateScopeMetric( new Date(), valuesNode );
        return metric;
    }

}
