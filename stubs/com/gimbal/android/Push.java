// Stand-in for the Gimbal SDK's push (com.gimbal.android.Push): the server push that carried a set
// of communications. Nothing here sends pushes, so it only names the type in the listener.
package com.gimbal.android;

public class Push {
}
