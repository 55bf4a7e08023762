package dv;

import app.rx.h_2;

public interface b_2 {
    h_2 c();
}
