package dv;

import app.rx.l_2;

public interface c_2 {
    l_2 b();
}
