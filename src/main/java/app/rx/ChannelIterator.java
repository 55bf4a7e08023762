package app.rx;

import iw.d_2;

public interface ChannelIterator {
    Object hasNext(d_2 continuation);

    Object next();
}
