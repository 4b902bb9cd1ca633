// Stand-in for the avatar-view library (agency.tango.android:avatar-view, not served here): what
// fills an AvatarView from a picture's url or, without one, from the name.
package agency.tango.android.avatarview;

import agency.tango.android.avatarview.views.AvatarView;

public interface IImageLoader {
    void loadImage(AvatarView avatarView, String imageUrl, String name);
}
