// Greys the sprite out by 1 - _value (0 fully grey, 1 the original colours); used by DesaturateGroup.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float _value;

void main()
{
    vec4 texel = v_color * texture2D(u_texture, v_texCoords);
    float grey = dot(texel.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(mix(vec3(grey), texel.rgb, _value), texel.a);
}
