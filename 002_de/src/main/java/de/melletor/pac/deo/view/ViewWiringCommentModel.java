/*
 * View showing a wiring comment, passed in by the caller, as a string attribute. It offers only a
 * close action, and this class never reads the value back.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZString;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;

public class ViewWiringCommentModel extends PacView<PacUser>
{
   private static final long serialVersionUID = -321730997721619380L;
   private final ZString _wiringComment = new ZString();

   public ViewWiringCommentModel(PacUser user, String wiringComment)
   {
      super(user, "ViewWiringComment");
      _wiringComment.setStringValue(wiringComment);
   }
   
   @UiAttribute
   public ZString getWiringComment()
   {
      return _wiringComment;
   }
   
   
   @UiClose
   public void doMthdCancel()
   {
      closeView();
   }
}
