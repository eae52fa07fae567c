/* Stand-in for dkplayer's PlayerFactory: names the decoder a DKVideoView would play with. */
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
