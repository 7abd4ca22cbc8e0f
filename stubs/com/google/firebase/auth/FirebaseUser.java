// Stand-in for Firebase Authentication's user (can't be had here); c.c.d.l.b0.a0 is the one kind.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
