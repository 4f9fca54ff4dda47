package app.movies.core.main.response;

import java.util.ArrayList;
import java.util.List;

import app.movies.core.main.model.Channel;

/** A page of TheaterPlus channels: status "ok", the total count, the channels. */
public class ChannelListResponse {
    public String status;
    public int countTotal;
    public List<Channel> channels = new ArrayList<>();
}
