// Mixes the sprite towards _color by _value (1 right after a hit, 0 when faded).
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec4 _color;
uniform float _value;

void main()
{
    vec4 texel = v_color * texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(mix(texel.rgb, _color.rgb, _value), texel.a);
}
