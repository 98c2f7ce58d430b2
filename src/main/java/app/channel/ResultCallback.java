package app.channel;

import callback.LoadListener;
import media.LoadedResource;

public class ResultCallback implements LoadListener<String, LoadedResource> {
    public ResultCallback(ChannelSearchAdapter channelSearchAdapter) {
    }
}
