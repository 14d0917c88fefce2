/*
 * An activity with no layout whose only job is to get one full-screen ad shown and then finish. It
 * runs an eight-step fallback chain: Facebook twice, AdMob twice, Facebook twice, AdMob twice,
 * moving to the next step only from the previous step's onFail. The first success finishes the
 * activity, as does failure of the last step. Since each FanFull.Build makes up to three load
 * attempts itself, the four Facebook steps alone can make twelve loads.
 */
package pro.us.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

        public class LoadAdsActivity extends Activity {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Captured once and shared by every nested callback, so every step loads with the
                // application context rather than this activity.
                final Context context = getApplicationContext();
                // Step one of eight; each onFail below starts the next step, and every onSuccess
                // finishes the activity.
                new FanFull().Build(context, "YOUR_FACEBOOK_PLACEMENT_ID", new FanFull.Callback() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onFail() {
                        // Step two repeats the Facebook build, which itself retries up to three
                        // times.
                        new FanFull().Build(context, "YOUR_FACEBOOK_PLACEMENT_ID", new FanFull.Callback() {
                            @Override
                            public void onSuccess() {
                                finish();
                            }

                            @Override
                            public void onFail() {
                                // Step three switches to AdMob after both Facebook builds have
                                // failed.
                                new AdmobFull().Build(context, new AdmobFull.Callback() {
                                    @Override
                                    public void onSucess() {
                                        finish();
                                    }

                                    @Override
                                    public void onFail() {
                                        // Step four gives AdMob a second full build before going
                                        // back to Facebook.
                                        new AdmobFull().Build(context, new AdmobFull.Callback() {
                                            @Override
                                            public void onSucess() {
                                                finish();
                                            }

                                            @Override
                                            public void onFail() {
                                                // Step five starts the second round, which repeats
                                                // the Facebook-then-AdMob pattern exactly once.
                                                new FanFull().Build(context, "YOUR_FACEBOOK_PLACEMENT_ID", new FanFull.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        // Step six is the last Facebook build in the chain.
                                                        new FanFull().Build(context, "YOUR_FACEBOOK_PLACEMENT_ID", new FanFull.Callback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onFail() {
                                                                // Step seven is the second-to-last chance to show an
                                                                // ad.
                                                                new AdmobFull().Build(context, new AdmobFull.Callback() {
                                                                    @Override
                                                                    public void onSucess() {
                                                                        finish();
                                                                    }

                                                                    @Override
                                                                    public void onFail() {
                                                                        // Step eight is the final AdMob build; nothing runs
                                                                        // after it.
                                                                        new AdmobFull().Build(context, new AdmobFull.Callback() {
                                                                            @Override
                                                                            public void onSucess() {
                                                                                finish();
                                                                            }

                                                                            @Override
                                                                            public void onFail() {
                                                                                // Final failure: the activity still finishes, with
                                                                                // no ad shown.
                                                                                finish();
                                                                            }
                                                                        });


                                                                    }

                                                                });
                                                            }
                                                        });


                                                    }
                                                });

                                            }
                                        });

                                    }
                                });

                            }
                        });

                    }
                });


            }

        }
