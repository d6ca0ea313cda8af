package com.lorrevio.common;

// The first image's animation (Utils.animations)
public class FirstImageType {
}
