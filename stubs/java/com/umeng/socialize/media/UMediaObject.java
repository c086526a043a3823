// Stand-in for the Umeng share UMediaObject: media attached to a share.
package com.umeng.socialize.media;

public interface UMediaObject {
}
