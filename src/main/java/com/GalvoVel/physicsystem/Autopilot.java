/*
 * A machine system that, while switched on, drives its linked elevator, engine and wing once per
 * simulation step according to the selected mode. KeepLevel runs a PID loop on the climb ratio of
 * the body's velocity to steer the elevator toward level flight. Random alternates fast and slow
 * ramps of throttle and flaps, each lasting a random time. Switching off clears the PID state, so
 * re-engaging starts from zero error history. The settings and the controlled parts must be
 * supplied through the setters before the matching mode runs, because the control routines read
 * them without null checks, apart from the elevator.
 */
package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class Autopilot extends System {

    public enum SegmentOrders {
        Land,
        Flip
    };

    public enum Mode {
        KeepLevel,
        FollowTrack,
        Random
    };

    public class TrackSegment
    {
        public Vector2  start;
        public Vector2  end;
        public double	airspeed;
        public Set<SegmentOrders> orders;

        public TrackSegment() {
            start = new Vector2();
            end = new Vector2();
            orders = new HashSet<SegmentOrders>();
        }
    };

    public class Settings
    {
        public double minSpeed;
        public double P;
        public double I;
        public double D;
        public double VVP;
        public double VVI;
        public double maxClimbRate;
        public double maxDescentRate;
        public double safeAngle;
        public double flapsOpenSpeed;
        public double flapsCloseSpeed;
    };

    //========================
    // Constants
    //========================
    private static final double AP_MIN_AIRSPEED = 10.0;

    private Settings                _settings;
    private LinkedList<TrackSegment> _track;
    private int                      __RandomMode; // -1 - pick a new mode, 0 - fast increase, 1 - slow increase
    /**
     * The timer counts down by __RandomTimerSpeed per second; for example, a timer of 3 at speed 4
     * ends after 0.75 s.
     */
    private float                     __RandomTimer;
    private float                      __RandomTimerSpeed;
    /**
     * The previous error and the integral carry the PID state from one step to the next and are
     * cleared while the autopilot is off.
     */
    private double                  _previousError;
    private double                  _errorIntegral;
    private double                  _posErrorIntegral;

    private boolean                 _on;
    private Mode                    _mode;

    private Engine        _pEngine;
    private ControlSurface      	_pElevator;
    private Wing               	_pWing;

    public Autopilot(Machine pParent, String name)
    {
        super(pParent, name);

        _track = new LinkedList<TrackSegment>();
        __RandomMode = -1;
        __RandomTimer = 0.0f;
        __RandomTimerSpeed = 4.0f;
        _previousError = 0.0;
        _errorIntegral = 0.0;
        _posErrorIntegral = 0.0;
        _on = false;
        _mode = Mode.KeepLevel;
        _pEngine = null;
        _pElevator = null;
        _pWing = null;
    }

    private Vector2 position()
    {
        // Returns (0,0) when the owning body or its Box2D body is missing, so callers never
        // receive null.
        return ((body() != null) && (body().b2body() != null)) ? body().b2body().getPosition() : new Vector2(0, 0);
    }

    private Vector2 velocity()
    {
        return ((body() != null) && (body().b2body() != null)) ? body().b2body().getLinearVelocity() : new Vector2(0, 0);
    }


    private void controlKeepLevel(double dt)
    {
        if (_pElevator != null)
        {
            // Horizontal Stabilization
            Vector2 vel = velocity();
            // Below 10 units/s, or with no horizontal speed, the pitch ratio is unreliable, so the
            // elevator is centred and the PID state is left unchanged.
            if (vel.len() < AP_MIN_AIRSPEED || vel.x == 0)
                _pElevator.setCurrentValue(0);
            else
            {
                // The error is the climb ratio vy/|vx|: velocity (20, 5) gives 0.25, and (-20, 5)
                // gives 0.25 as well, so the sign means climbing whichever way the craft faces. dt
                // must be positive because the derivative divides by it.
                double error = vel.y / Math.abs(vel.x);
                _errorIntegral += error * dt;
                double der = (error - _previousError) / dt;
                _previousError = error;
                // The elevator command is P·error + I·integral + D·derivative and is not limited
                // here; setSettings must have been called before this line runs.
                _pElevator.setCurrentValue(_settings.P * error + _settings.I * _errorIntegral + _settings.D * der);
            }
        }
    }

    private void controlRandomPath(double dt)
    {
        // With no ramp active, a new one is picked: 20% of the time the fast ramp (0), otherwise
        // the slow one (1). Both restart throttle and flaps at 0.2, with a whole-number timer of 2
        // to 4.
        if (__RandomMode == -1)
        {
            if (MathUtils.randomBoolean(0.2f))
            {
                __RandomMode = 0;
                __RandomTimer = MathUtils.random(2, 4);
                _pEngine.setThrottle(0.2);
                _pWing.setFlaps( 0.2 );
            }
            else
            {
                __RandomMode = 1;
                __RandomTimer = MathUtils.random(2, 4);
                _pEngine.setThrottle(0.2f);
                _pWing.setFlaps( 0.2 );
            }

        }

        // Throttle and flaps grow by 4 per second in the fast ramp and by 1 per second in the slow
        // one; for example, dt 0.1 in the fast ramp adds 0.4 to each.
        float throttle = 0.0f;
        float flap = 0.0f;
        if (__RandomMode == 0)
        {
            throttle = (float)(_pEngine.throttle() + 4.0 * dt);
            flap = (float)( _pWing.flaps() + 4.0 * dt );
        }
        else if (__RandomMode == 1)
        {
            throttle = (float)(_pEngine.throttle() + 1.0 * dt);
            flap = (float)( _pWing.flaps() + 1.0 * dt );
        }

        _pEngine.setThrottle (throttle);
        _pWing.setFlaps( flap );

        __RandomTimer -= __RandomTimerSpeed * dt;
        // When the timer runs out, the mode returns to -1, so the next step picks a new ramp that
        // starts again from 0.2.
        if (__RandomTimer <= 0)
        {
            __RandomTimer = 0;
            __RandomMode = -1;
        }
    }

    private void controlFollowPath(double dt)
    {

    }

    @Override
    public void    damage(double force)
    {

    }

    @Override
    public void simulate(double dt)
    {
        if (_on)
        {
            // Only one control routine runs per step, chosen by the current mode.
            if (_mode == Mode.KeepLevel)
                controlKeepLevel(dt);
            else if (_mode == Mode.FollowTrack)
                controlFollowPath(dt);
            else if (_mode == Mode.Random)
                controlRandomPath(dt);
        }
        else
        {
            _errorIntegral = 0.0;
            _previousError = 0.0;
            _posErrorIntegral = 0.0;
        }
    }

    public void setElevator(ControlSurface pElevator)
    {
        _pElevator = pElevator;
    }

    public void setEngine(Engine pEngine)
    {
        _pEngine = pEngine;
    }

    public void setWing(Wing pWing)
    {
        _pWing = pWing;
    }

    public void setOn(boolean on)
    {
        _on = on;
    }

    public boolean on()
    {
        return _on;
    }

    public void setSettings(Settings s)
    {
        _settings = s;
    }

    public void setMode(Mode mode)
    {
        _mode = mode;
    }

    public Mode mode()
    {
        return _mode;
    }

    /**
     * Returns the live list, so callers add or edit track segments in place.
     */
    public LinkedList<TrackSegment> track()
    {
        return _track;
    }

}
