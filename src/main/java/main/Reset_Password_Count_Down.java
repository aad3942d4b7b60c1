/*
 * Waits five minutes on its own thread, then asks Password_Reset_Verification_Code_Manager to
 * invalidate the given code. Calling terminates before then ends the thread without invalidating
 * the code.
 */
package main;

import main.request_handler.Password_Reset_Verification_Code_Manager;

/**
 * The usage of this class is to provide a 5-minute count down to expire the password reset verification code.
 * After 5 minutes the password reset verification code should be invalidated by the password reset verification code manager
 */
public class Reset_Password_Count_Down implements Runnable {
    private String verification_code;
    private volatile boolean stop;

    public Reset_Password_Count_Down(String verification_code) {
        this.verification_code = verification_code;
        stop = false;
    }

    public void terminates() {
        this.stop = true;
    }

    @Override
    public void run() {
        long start_time = System.currentTimeMillis();
        boolean flag = true;
        while (flag && !stop) {
            // 300000 ms is five minutes. Once it has passed, flag turns false, the code is
            // invalidated once, and the loop ends.
            flag = System.currentTimeMillis() - start_time < 300000;
            if (flag) {
                try {
                    // Checks every 10 ms. An interrupt is printed and the wait goes on.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else
                Password_Reset_Verification_Code_Manager.invalidate_verification_code(verification_code);
        }
    }
}
