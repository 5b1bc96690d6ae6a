// Stand-in for Play In-App Review's request task: hands out a local token.
package f4;

import k4.ReviewInfo;
import k4.h_2;
import n4.m_2;

public class l_2 implements Runnable {
    private final h_2 service;
    private final m_2<ReviewInfo> source;

    public l_2(h_2 service, m_2<ReviewInfo> source, m_2<ReviewInfo> source2) {
        this.service = service;
        this.source = source;
    }

    @Override
    public void run() {
        h_2.c.d("Review info ready (%s)", service.b);
        source.setResult(new ReviewInfo());
    }
}
