/*
 * Generic process job that binds a material, a recipe and a property container recording its
 * creation time onto the inherited managed job lifecycle. Each of the three is held as a persisted
 * reference. Serialization writes a short format marker of 1 after the inherited content, then
 * recipe, material and property container; the reading constructor restores them only for that
 * marker. The lifecycle methods are republished as public to satisfy ProcessJob2, with
 * makeExecuting and makePrepared applying their own state rules, and the NODE view shows material
 * and recipe as child elements.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.SimpleTableModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.material.MaterialComponentItf;
import de.melletor.pac.recipe.Recipe2;
import de.melletor.pac.util.VMListListAdapter;
import de.melletor.uiControl.UiAttribute;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Date;

public class ProcessJob2Impl<M extends MaterialComponentItf,
                             R extends Recipe2>
    extends PACManagedJob
    implements ProcessJob2<M, R>
{
  private static final String ATTR_CREATION_TIME_MILLIS = "CreationTimeMillis";
  private static final String PROPERTIES = "Properties";
  public static final long serialVersionUID = 1L;

  /**
   * Static, so the tree icon is added once for all instances of this class.
   */
  private static boolean classInfoInitialized = false;

  private ZPersObjectReference _recipe;
  private ZPersObjectReference _material;
  private ZPersObjectReference  _propertyContainer;


  /**
   * <p>Creates a new process job using CREATED as the initial state.</p>
   * @param name
   * @param material
   * @param recipe
   */
  public ProcessJob2Impl(String name, M material, R recipe)
  {
    super(name);

    _recipe = getNewReference(recipe);
    _material = getNewReference(material);
    // Every new job gets its own container, in which the creation time in milliseconds is stored
    // next.
    _propertyContainer = getNewReference(new PropertyContainerImpl(PROPERTIES));

    getPropertyContainer().setLong(ATTR_CREATION_TIME_MILLIS,
                                   System.currentTimeMillis());
  }

  public ProcessJob2Impl( DataInput in ) throws IOException {
      super( in );

      // Only marker 1 is understood; any other value leaves the three references null.
      switch ( in.readShort() ) {
	  case 1:
	      _recipe = getReferenceFromDB( in );
	      _material = getReferenceFromDB( in );
	      _propertyContainer = getReferenceFromDB( in );
	      break;
	  default:
	      break;
      }
  }

  public static ZPersObjectInterface getNewInstance( DataInput in ) throws IOException {
      return new ProcessJob2Impl<>(in);
  }

  public void writeContent( DataOutput out ) throws IOException {
    super.writeContent(out);
    // The marker must match the case read in the DataInput constructor, and recipe, material and
    // container must follow in this order.
    out.writeShort(1);
    _recipe.writeContent(out);
    _material.writeContent(out);
    _propertyContainer.writeContent(out);
  }

  @Override
  @UiAttribute
  public M getMaterial() {
    // Unchecked cast: generic types are erased, so a mismatched material type only shows up where
    // the caller uses the result.
    return (M)getReferenceContent(_material);
  }

  @Override
  public ZModel getJobStateModel()
  {
    return getAttrManagedJobStateString();
  }

  @Override
  public String getJobStateString()
  {
    return getManagedJobStateString();
  }

  @Override
  @UiAttribute
  public R getRecipe() {
    return (R)getReferenceContent(_recipe);
  }

  @Override
  @UiAttribute
  public PropertyContainer getPropertyContainer()
  {
    return (PropertyContainer)getReferenceContent(_propertyContainer);
  }

  @Override
  public Date getCreationDate()
  {
    // Converts the creation milliseconds stored by the constructor back into a Date.
    return new Date(getPropertyContainer().getLong(ATTR_CREATION_TIME_MILLIS, null).longValue() );
  }


  protected int getNrOfVirtualModels() {
      return 2;
  }

  protected Class<?> getVirtualModelClass( int index )
      throws ArrayIndexOutOfBoundsException {
      switch ( index ) {
      case 0:
          return VMProcessJob2.class;
      case 1:
          return VMProcessJobListAdapter.class;
      default:
          throw new ArrayIndexOutOfBoundsException();
      }
  }

  protected ZModelUsage getVirtualModelUsage( int index )
      throws ArrayIndexOutOfBoundsException {
      switch ( index ) {
      case 0:
          return new ZModelUsage( "STANDARD" );
      case 1:
          return new ZModelUsage( "NODE" );
      default:
          throw new ArrayIndexOutOfBoundsException();
      }
  }

  public ZModel getVirtualModel( ZModelContext context ) {
      // For NODE the result is a list adapter over material and recipe, in that order; other
      // contexts fall back to the superclass.
      if ( context.getContext().equals( "NODE" ) ) {
          ZList<ZModel> elements = new ZList<>();
          elements.addElement( getMaterial() );
          elements.addElement( getRecipe() );
          return new VMListListAdapter<>( this, elements, false );
      }
      return super.getVirtualModel( context );
  }


  public ZKeyedList<ZModel> getInitializedClassProperties()
  {
    if ( classInfoInitialized == false ) {
      super.getInitializedClassProperties()
        .put( PacConfig.getTreeIcon( ProcessJob2Impl.class ) );
      classInfoInitialized = true;
    }
    return super.getInitializedClassProperties();
  }

  /**
   * These overrides widen the inherited protected transitions to public, as the ProcessJob2
   * interface requires.
   */
  @Override
  public void makeAborted() throws InvalidStateTransitionException
  {
    super.makeAborted();
  }

  @Override
  public void makeExecuting() throws InvalidStateTransitionException
  {
    // Unlike makeActive, which accepts only QUEUED, this also resumes from PAUSING, e.g. PAUSING
    // to EXECUTING.
    if (!isQueued() && !isPausing()) {
      throwInvalidStateException("activate");
    }
    else {
      setManagedJobState(EXECUTING);
    }
  }

  @Override
  public void makeCancelled() throws InvalidStateTransitionException
  {
    super.makeCancelled();
  }

  @Override
  public void makeCompleted() throws InvalidStateTransitionException
  {
    super.makeCompleted();
  }

  @Override
  public void makePausing() throws InvalidStateTransitionException
  {
    super.makePausing();
  }

  @Override
  public void makePrepared() throws InvalidStateTransitionException
  {
    // Only CREATED may become PREPARED here; any other state, including PREPARING, throws.
    if (!isCreated()) {
      throwInvalidStateException("queue");
    }
    else {
      super.makePrepared();
    }
  }

  @Override
  public void makeQueued() throws InvalidStateTransitionException
  {
    super.makeQueued();
  }

  @Override
  public void makeStopped() throws InvalidStateTransitionException
  {
    super.makeStopped();
  }

  @UiAttribute
  public ZModel getPropertyContainerModel()
  {
    // The cast holds for containers made by the constructor, which always creates a
    // PropertyContainerImpl.
    PropertyContainerImpl properties = (PropertyContainerImpl)getPropertyContainer();
    // Presents the container's entries as a table model for the UI.
    return new SimpleTableModel(properties.getListModel());
  }
}
