// Stand-in for the MobWIN ad listener (com.tencent.mobwin.a_2): told when the banner has shown.
package com.tencent.mobwin;

public interface a_2 {
    void e();
}
