package com.bridetra.platform.single.ui.channel;

import com.bridetra.platform.single.item.DKCMMMData;

import java.io.Serializable;

/** Part of the game platform SDK stand-in: the pay screen's choice of channel. */
public class ChannelViewValue implements Serializable {
	private final DKCMMMData mChannelData;

	public ChannelViewValue(DKCMMMData channelData) {
		mChannelData = channelData;
	}

	public DKCMMMData getChannelData() {
		return mChannelData;
	}
}
